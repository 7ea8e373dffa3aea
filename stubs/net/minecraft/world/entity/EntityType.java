// Stand-in for the host (Minecraft): a kind of entity with its base health and attack.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LivingEntity> ZOMBIE = living("zombie", 20, 3);
    public static final EntityType<LivingEntity> SKELETON = living("skeleton", 20, 2);
    public static final EntityType<LivingEntity> SPIDER = living("spider", 16, 2);
    public static final EntityType<LivingEntity> BLAZE = living("blaze", 20, 6);
    /**
     * Only the four living types are registered here, and create() on PLAYER or ITEM makes a bare
     * Entity. Minecraft registers every type, gives null for PLAYER and an ItemEntity for ITEM.
     */
    public static final EntityType<Entity> PLAYER = new EntityType<>("player", 20, 1, Entity::new);
    public static final EntityType<Entity> ITEM = new EntityType<>("item", 0, 0, Entity::new);

    private final String name;
    private final double baseHealth;
    private final double baseAttack;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String name, double baseHealth, double baseAttack, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.baseHealth = baseHealth;
        this.baseAttack = baseAttack;
        this.factory = factory;
    }

    private static EntityType<LivingEntity> living(String name, double baseHealth, double baseAttack) {
        return BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("minecraft", name),
                new EntityType<>(name, baseHealth, baseAttack, LivingEntity::new));
    }

    public static void bootstrap() {
    }

    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    public String m_20675_() {
        return "entity.minecraft." + name;
    }

    public double getBaseHealth() {
        return baseHealth;
    }

    public double getBaseAttack() {
        return baseAttack;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
