// Stand-in for the host API's RSDirectByteArrayCopier: the game's DirectByteArrayCopier as the host sees it.
package net.runelite.rs.api;

public interface RSDirectByteArrayCopier
{
}
