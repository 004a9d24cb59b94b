/*
 * Drives the mod through Main.start, types lines as a player through Main.chat and advances both
 * sides with Main.tick. Each Say appends what it receives to said, prefixed with its side, so
 * tests compare the exact output in order. The server, players and said are static and shared by
 * every test.
 */
package talnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.NumberInvalidException;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/** The mod started as the launcher starts it, with a "say" on each side that records what it is sent. */
public class ForintoTest {
	private static final List<String> said = new ArrayList<String>();
	/**
	 * Its position, 10 64 -3, is what @{x} @{y} @{z} resolve to in the variables test.
	 */
	private static final EntityPlayer player = new EntityPlayer(new BlockPos(10, 64, -3));
	private static final EntityPlayer other = new EntityPlayer(new BlockPos(0, 0, 0));
	private static MinecraftServer server;

	/**
	 * Registered as say on both sides, so a loop's output is recorded instead of printed as an
	 * unknown command.
	 */
	static class Say extends CommandBase {
		private final String side;

		Say(String side) {
			this.side = side;
		}

		public String func_71517_b() {
			return "say";
		}

		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
			said.add(side + ": " + String.join(" ", args));
		}
	}

	/** Logs the other player out, as a kick would, when sent "2". */
	static class Kick extends CommandBase {
		public String func_71517_b() {
			return "kick";
		}

		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
			// On a loop's second run (kick 2) it posts the logout of whichever of the two players
			// is not the sender.
			if (args[0].equals("2")) {
				MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(sender == player ? other : player));
			}
		}
	}

	@BeforeClass
	public static void startMod() throws Exception {
		// Main.start calls init, initClient and serverStarting in turn; say and kick are added
		// afterwards, before any test types a line.
		server = Main.start(new ForintoMod());
		((CommandHandler) server.func_71187_D()).func_71560_a(new Say("server"));
		((CommandHandler) server.func_71187_D()).func_71560_a(new Kick());
		ClientCommandHandler.instance.func_71560_a(new Say("client"));
	}

	@Before
	public void enterWorld() {
		// A client loop meeting a tick with no player is dropped, and one test sets it null, so it
		// is restored here.
		Minecraft.func_71410_x().field_71439_g = player;
		said.clear();
	}

	private static void type(String line) {
		Main.chat(server, player, line);
	}

	private static void ticks(int count) {
		for (int n = 0; n < count; n++) {
			Main.tick();
		}
	}

	private static void assertSaid(String... lines) {
		assertEquals(Arrays.asList(lines), said);
	}

	@Test
	public void timedLoopRunsOnceNowThenEveryDelayTicks() {
		// With true, 1 and 3 bound i and 2 is the ticks between runs: i=1 on typing, i=2 after two
		// ticks, i=3 by tick twelve.
		type("/forinto 1 3 true 2 say @{i}");
		assertSaid("server: 1");
		ticks(1);
		assertSaid("server: 1");
		ticks(1);
		assertSaid("server: 1", "server: 2");
		ticks(10);
		assertSaid("server: 1", "server: 2", "server: 3");
	}

	@Test
	public void formsWithoutTrueFixOrStepOrDefaultI() {
		// Without true the fourth word is i itself (7), an absent one leaves i at 0, and 4,2
		// counts down 4, 3, 2.
		type("/forinto 1 1 x 7 say @{i}");
		type("/forinto 1 1 x say @{i}");
		assertSaid("server: 7", "server: 0");
		said.clear();
		type("/forinto 1 1 x 4,2 say @{i}");
		ticks(5);
		assertSaid("server: 4", "server: 3", "server: 2");
	}

	@Test
	public void variablesTakeCountStartRandomAndPosition() {
		// 7 and 5 bound @{r}, here between 5 and 7; range 2,3 gives i of 2 then 3, with @{i_c} and
		// @{i_s} both 2.
		type("/forinto 7 5 x 2,3 say @{i} @{i_c} @{i_s} @{x} @{y} @{z} @{r}");
		ticks(1);
		assertEquals(2, said.size());
		for (int n = 0; n < 2; n++) {
			String line = said.get(n);
			assertTrue(line, line.startsWith("server: " + (n + 2) + " 2 2 10 64 -3 "));
			int r = Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
			assertTrue(line, r >= 5 && r <= 7);
		}
	}

	@Test
	public void chainRunsEachCommandInTurn() {
		// || splits the chain; the empty piece between two separators says nothing, so three lines
		// come out.
		type("/forinto 1 1 x 1 say a || say b ||  || say @{i}");
		assertSaid("server: a", "server: b", "server: 1");
	}

	@Test
	public void nestedLoopsSeeOuterVariablesAndNameTheirOwnJThenK() {
		type("/forinto 1 1 x 3 forinto 1 1 x 4 forinto 1 1 x 5 say @{i}.@{j}.@{k}");
		assertSaid("server: 3.4.5");
	}

	@Test
	public void nestedTimedLoopsRunToTheirEndOnBothSides() {
		// Both sides must give the same four pairs in order, each inner loop finishing before the
		// outer one moves on.
		type("/forinto 1 2 true 2 forinto 5 6 true 1 say @{i}.@{j}");
		type("/forintoc 1 2 true 2 forintoc 5 6 true 1 say @{i}.@{j}");
		ticks(10);
		List<String> server = new ArrayList<String>();
		List<String> client = new ArrayList<String>();
		for (String line : said) {
			(line.startsWith("server: ") ? server : client).add(line.substring(line.indexOf(' ') + 1));
		}
		List<String> pairs = Arrays.asList("1.5", "1.6", "2.5", "2.6");
		assertEquals(pairs, server);
		assertEquals(pairs, client);
	}

	@Test
	public void sameLineAgainStopsTheLoop() {
		type("/forinto 1 5 true 1 say @{i}");
		ticks(1);
		// The identical line ends the running loop rather than starting a second one, so only i=1
		// and i=2 are said.
		type("/forinto 1 5 true 1 say @{i}");
		ticks(5);
		assertSaid("server: 1", "server: 2");
	}

	@Test
	public void clientLoopRunsOnClientTicksStopsAndIsDroppedWithoutPlayer() {
		type("/forintoc 1 5 true 1 say @{i}");
		ticks(1);
		type("/forintoc 1 5 true 1 say @{i}");
		ticks(2);
		assertSaid("client: 1", "client: 2");

		said.clear();
		type("/forintoc 1 5 true 1 say @{i}");
		// The loop meets a tick with no client player and is dropped, so it stays gone once the
		// player returns.
		Minecraft.func_71410_x().field_71439_g = null;
		ticks(1);
		Minecraft.func_71410_x().field_71439_g = player;
		ticks(5);
		assertSaid("client: 1");
	}

	@Test
	public void loggedOutPlayersServerLoopDispatchesNothingMore() {
		type("/forinto 1 5 true 1 say @{i}");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		ticks(5);
		assertSaid("server: 1");

		// Each player's loop logs the other out during the same tick.
		Main.chat(server, other, "/forinto 1 5 true 1 kick @{i} || say @{i}");
		type("/forinto 1 5 true 1 kick @{i} || say @{i}");
		// The first tick's output is not checked; clearing after it leaves four ticks in which
		// neither loop may say anything.
		ticks(1);
		said.clear();
		ticks(4);
		assertSaid();
	}

	@Test
	public void badArgumentsAreRefusedBeforeAnythingRuns() {
		CommandForinto forinto = new CommandForinto();
		// Three words are too few; the message is the command's own usage text.
		CommandException usage = assertThrows(WrongUsageException.class, () -> forinto.func_184881_a(server, player, new String[] {"1", "2", "true"}));
		assertEquals(forinto.func_71518_a(player), usage.getMessage());
		CommandException range = assertThrows(WrongUsageException.class, () -> forinto.func_184881_a(server, player, "1 2 x 1,2,3 say".split(" ")));
		assertEquals("Invalid i range", range.getMessage());
		assertThrows(NumberInvalidException.class, () -> forinto.func_184881_a(server, player, "1 two true 1 say".split(" ")));
		assertThrows(NumberInvalidException.class, () -> forinto.func_184881_a(server, player, "1 2 true -1 say".split(" ")));
		assertThrows(WrongUsageException.class, () -> new CommandForintoc().func_184881_a(server, player, "1 2 x 1,2,3 say".split(" ")));
		ticks(3);
		assertSaid();
	}
}
