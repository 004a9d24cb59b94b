// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: the singleplayer client
// with its built-in server, doing the game's part for the mod named first and no more.
// java -cp target/classes net.minecraft.client.main.Main <mod class> <x> <y> <z>
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class Main {
	/** Put in the queue by identity when standard input ends. */
	private static final String END_OF_INPUT = new String("end of input");

	public static void main(String[] args) throws Exception {
		MinecraftServer server = start(Class.forName(args[0]).newInstance());
		EntityPlayer player = new EntityPlayer(new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])));
		Minecraft.func_71410_x().field_71439_g = player;

		final BlockingQueue<String> typed = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					typed.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			typed.add(END_OF_INPUT);
		});
		reader.setDaemon(true);
		reader.start();

		// Lines and ticks run on this one thread, as in the game; 20 ticks a second.
		while (true) {
			long nextTick = System.currentTimeMillis() + 50;
			for (String line; (line = typed.poll()) != null;) {
				if (line == END_OF_INPUT) {
					MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
					return;
				}
				chat(server, player, line);
			}
			tick();
			Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
		}
	}

	/** Calls the mod's start-up handlers as the loader does: initialisation, then server starting. */
	public static MinecraftServer start(Object mod) throws Exception {
		MinecraftServer server = new MinecraftServer();
		callHandlers(mod, new FMLInitializationEvent());
		callHandlers(mod, new FMLServerStartingEvent(server));
		return server;
	}

	private static void callHandlers(Object mod, Object event) throws Exception {
		for (Method method : mod.getClass().getMethods()) {
			if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(mod, event);
			}
		}
	}

	/** A typed line goes to the client's commands first and, where none ran, to the server. */
	public static void chat(MinecraftServer server, EntityPlayer player, String line) {
		if (ClientCommandHandler.instance.func_71556_a(player, line) == 0) {
			server.func_71187_D().func_71556_a(player, line);
		}
	}

	public static void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
