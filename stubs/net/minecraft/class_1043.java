package net.minecraft;

/**
 * Stand-in for the game's texture made from a decoded image.
 */
public record class_1043(class_1011 image) {
}
