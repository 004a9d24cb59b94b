/*
 * Hooks the loop commands into the game. Initialisation puts the server loops' tick handler, the
 * raw-parameter capture and this class on the event bus. The client side adds forintoc with its
 * own tick handler, and server start adds forinto.
 */
package talnevia;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod(modid = "forinto", name = "Forinto", version = "1.0")
public class ForintoMod {
	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		MinecraftForge.EVENT_BUS.register(new CommandForinto.TickHandler());
		// Needs to be registered before any command line arrives, as the parameters are taken from
		// the event posted just before a command runs.
		MinecraftForge.EVENT_BUS.register(new ForintoRawArgsCapture());
		MinecraftForge.EVENT_BUS.register(this);
	}

	// Stripped on a dedicated server, which has no client commands.
	@SideOnly(Side.CLIENT)
	@Mod.EventHandler
	public void initClient(FMLInitializationEvent event) {
		ClientCommandHandler.instance.func_71560_a(new CommandForintoc());
		MinecraftForge.EVENT_BUS.register(new CommandForintoc.TickHandler());
	}

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandForinto());
	}

	// A player's loops end when the player leaves.
	@SubscribeEvent
	public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		CommandForinto.removeSender(event.player);
	}
}
