// Stand-in for the host API's RSRasterizerSpecification: the game's RasterizerSpecification as the host sees it.
package net.runelite.rs.api;

public interface RSRasterizerSpecification
{
}
