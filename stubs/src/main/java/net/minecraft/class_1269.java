// Stand-in for Minecraft 1.19, not the game: ActionResult (SUCCESS, PASS).
package net.minecraft;

public enum class_1269 {
    field_5812, field_5811
}
