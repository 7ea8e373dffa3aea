package com.daldevik.bossrushmod.events;

import net.minecraftforge.eventbus.api.Event;

/**
 * On the client: the team challenge started, so the lobby closes.
 */
public class Close extends Event {
}
