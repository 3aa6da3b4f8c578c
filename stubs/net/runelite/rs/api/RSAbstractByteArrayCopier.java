// Stand-in for the host API's RSAbstractByteArrayCopier: the game's AbstractByteArrayCopier as the host sees it.
package net.runelite.rs.api;

public interface RSAbstractByteArrayCopier
{
}
