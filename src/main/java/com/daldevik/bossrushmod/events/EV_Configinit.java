package com.daldevik.bossrushmod.events;

import net.minecraftforge.eventbus.api.Event;

/**
 * Posted after a config reload passed validation, so the arena block reads the new values.
 */
public class EV_Configinit extends Event {
}
