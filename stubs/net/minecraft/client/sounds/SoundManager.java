// Stand-in for the host (Minecraft): keeps what the client played.
package net.minecraft.client.sounds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new CopyOnWriteArrayList<>();

    public void m_120367_(SoundInstance sound) {
        played.add(sound);
    }

    public List<SoundInstance> getPlayed() {
        return played;
    }
}
