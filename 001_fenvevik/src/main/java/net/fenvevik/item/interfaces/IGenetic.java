package net.fenvevik.item.interfaces;

/**
 * Marker for items bound to the player's body (eyes, clan weapons). WorldModEvents cancels the
 * toss of any item implementing it and gives the stack back.
 */
public interface IGenetic {
}
