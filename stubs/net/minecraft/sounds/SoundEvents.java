// Stand-in for the host (Minecraft): the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11736_ = new SoundEvent("summon_a");
    public static final SoundEvent f_12049_ = new SoundEvent("summon_b");
    public static final SoundEvent f_12495_ = new SoundEvent("ui.button.click");
    public static final SoundEvent f_11896_ = new SoundEvent("difficulty_chime");
}
