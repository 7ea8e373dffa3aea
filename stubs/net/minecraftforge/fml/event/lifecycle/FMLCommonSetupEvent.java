// Stand-in for the host (Forge): fired on the mod bus once the mod is built and configured.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
