// Stand-in for the host (Minecraft): the attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health");
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage");
}
