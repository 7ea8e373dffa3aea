// Stand-in for the host (Minecraft): an entity with health and attributes. hurt() is the host's
// damage path: attack event, damage event, health, and at 0 the death event and removal.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private volatile float health;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(type.getBaseHealth()));
        attributes.put(Attributes.f_22281_, new AttributeInstance(type.getBaseAttack()));
        this.health = (float) type.getBaseHealth();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) attributes.get(Attributes.f_22276_).m_22135_();
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        // Hands of non-players are always empty here, unlike Minecraft's equipment.
        return ItemStack.f_41583_;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    /** Host action: the attacker (or null) deals this much damage. Returns whether it landed. */
    public boolean hurt(Entity attacker, float amount) {
        if (m_213877_() || isDeadOrDying()) {
            return false;
        }
        DamageSource source = new DamageSource(attacker);
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) {
            return false;
        }
        m_21153_(health - damage.getAmount());
        if (isDeadOrDying()) {
            // The death event's cancel is ignored here and the entity is removed at once. In
            // Minecraft, cancelling it keeps the entity alive, and a dead one is removed only
            // after its death animation.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            die();
        }
        return true;
    }

    protected void die() {
        m_142687_(RemovalReason.KILLED);
    }
}
