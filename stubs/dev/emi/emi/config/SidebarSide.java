package dev.emi.emi.config;

/**
 * Stand-in for EMI's sidebar side setting.
 */
public enum SidebarSide {
    LEFT, RIGHT, TOP, BOTTOM
}
