// Stand-in for Minecraft's EntityLivingBase (host class, not rebuilt): an entity with health.
package net.minecraft.entity;

public class EntityLivingBase extends Entity {
    private float health = 20.0F;
    private float maxHealth = 20.0F;

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.maxHealth));
    }

    public float getMaxHealth() {
        return this.maxHealth;
    }
}
