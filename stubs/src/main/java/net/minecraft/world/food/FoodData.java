// Stand-in of Minecraft's FoodData: hunger, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5, exhaustion;

    /** eat */
    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(20, foodLevel + food);
        saturation = Math.min(saturation + food * saturationModifier * 2, foodLevel);
    }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int f) { foodLevel = f; }

    public float getSaturationLevel() { return saturation; }

    public void setSaturation(float s) { saturation = s; }

    public void addExhaustion(float e) { exhaustion = Math.min(40, exhaustion + e); }
}
