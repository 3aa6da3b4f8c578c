// Stand-in for the host API's RSHuffman: the game's Huffman as the host sees it.
package net.runelite.rs.api;

public interface RSHuffman
{
}
