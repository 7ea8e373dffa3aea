package com.daldevik.bossrushmod.events;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

/**
 * On the client: the server sent the team roster's names.
 */
public class Net_Packet extends Event {
    private final List<Component> componentList;

    public Net_Packet(List<Component> componentList) {
        this.componentList = componentList;
    }

    public List<Component> getComponentList() {
        return componentList;
    }
}
