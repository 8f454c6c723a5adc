/*
 * Drives the Phones plug-in end to end through the console host. Each test types "<player>
 * /<command> args" lines and compares everything the players are sent, each line prefixed by the
 * player's name, with the expected text. Every run builds a fresh host, which enables the plug-in
 * again and empties the online players. So the only state that outlives a run is phones.yml under
 * plugins/Phones and the static maps of Call, and newServer resets both before each test.
 * runRegistered first registers alice as 100 and bob as 200, then cuts those two confirmation
 * lines off the output.
 */
package tsp.phones;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

import console.ConsoleHost;
import tsp.phones.cmds.Call;

/** Each run starts the plug-in in the console host, as the start command does, and types the lines. */
public class PhonesTest {
	/**
	 * Every plug-in message starts with this prefix; in the ChatColor stub, §7 is gray and §e
	 * yellow, and RED adds §c for the error lines.
	 */
	static final String PREFIX = "§7[§ePhones§7] ";
	static final String RED = PREFIX + "§c";
	/**
	 * What alice (100) and bob (200) are sent when alice calls bob: the caller's line comes before
	 * the callee's.
	 */
	static final String RINGING = printed("alice: " + PREFIX + "Calling 200", "bob: " + PREFIX + "Incoming call from: 100");
	/**
	 * After bob answers, his confirmation is printed before alice's.
	 */
	static final String ANSWERED = printed("bob: " + PREFIX + "Call answered!", "alice: " + PREFIX + "Call answered!");
	/**
	 * Relative to the working directory; the host puts the data folder under plugins/ with the
	 * name taken from plugin.yml.
	 */
	static final Path PHONES = Path.of("plugins/Phones/phones.yml");

	@Before
	public void newServer() throws Exception {
		// Later runs within the same test rely on this file, so it is removed only here, before
		// each test.
		Files.deleteIfExists(PHONES);
		// These static maps survive the new host and plug-in that each run creates, so calls from
		// an earlier test would leak in without this.
		Call.call.clear();
		Call.incall.clear();
	}

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is read back as UTF-8 because the section sign of the colour codes is not ASCII;
		// autoflush puts each println in the buffer at once.
		new ConsoleHost(new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	/** alice registers 100 and bob 200 first; gives what the lines print. */
	static String runRegistered(String... lines) throws Exception {
		String out = run(Stream.concat(Stream.of("alice /registerphone 100", "bob /registerphone 200"), Stream.of(lines)).toArray(String[]::new));
		// The two registrations print one line each; a limit of 3 keeps the rest whole. If the
		// given lines print nothing, "a\nb\n" splits into a, b and an empty last element, so the
		// result is "".
		return out.split(System.lineSeparator(), 3)[2];
	}

	static String printed(String... lines) {
		// Ends with a separator too, because each line is printed with println.
		return String.join(System.lineSeparator(), lines) + System.lineSeparator();
	}

	@Test
	public void registerphoneKeepsTheNumberInPhonesYml() throws Exception {
		assertEquals(printed("alice: " + PREFIX + "§7Number Registered!", "bob: " + PREFIX + "§7Number Registered!"),
				run("alice /registerphone 100", "bob /regp 200"));
		// Block-style YAML as the stub dumps it; alice comes first because she registered first.
		assertEquals("alice:\n  number: 100\nbob:\n  number: 200\n", Files.readString(PHONES));
	}

	@Test
	public void registerphoneRefusesWrongInput() throws Exception {
		// A separate run: only the registration kept in phones.yml carries over, which the last
		// two expected lines rely on.
		run("alice /registerphone 100");
		assertEquals(printed("dave: " + RED + "Usage: /registerphone <number>",
				"carol: " + RED + "That is not a number!",
				"alice: " + RED + "You already have a registered phone number! Number: 100",
				"carol: " + RED + "Number taken!"),
				run("dave /registerphone", "carol /registerphone abc", "alice /registerphone 300", "carol /registerphone 100"));
	}

	@Test
	public void callRingsTheOwnerOfTheNumber() throws Exception {
		assertEquals(RINGING, runRegistered("alice /call 200"));
	}

	@Test
	public void answerJoinsTheCall() throws Exception {
		assertEquals(RINGING + ANSWERED, runRegistered("alice /call 200", "bob /answer 100"));
	}

	@Test
	public void callRefusesWrongInput() throws Exception {
		// Expected lines follow the typed lines in order; for example bob, still ringing from
		// alice, gets Number occupied! once alice has answered carol, and his hangup prints Call
		// ended! to him alone.
		assertEquals(printed("carol: " + RED + "You do not own a phone number! Create one using /regp <number>",
				"alice: " + RED + "Usage: /call <number>",
				"alice: " + RED + "That is not a number!",
				"alice: " + RED + "You can't call yourself!",
				"alice: " + RED + "Number does not exist!") + RINGING + printed(
				"carol: " + PREFIX + "§7Number Registered!",
				"carol: " + PREFIX + "Calling 100",
				"alice: " + PREFIX + "Incoming call from: 300",
				"alice: " + PREFIX + "Call answered!",
				"carol: " + PREFIX + "Call answered!",
				"bob: " + RED + "Number occupied!",
				"bob: " + PREFIX + "Call ended!",
				"bob: " + PREFIX + "Calling 100",
				"bob: " + RED + "Number occupied!",
				"alice: " + RED + "You are already in a call!"),
				runRegistered("carol /call 200", "alice /call", "alice /call x", "alice /call 100", "alice /call 999", "alice /call 200",
						"carol /registerphone 300", "carol /call 100", "alice /answer 300", "bob /answer 100", "bob /hangup", "bob /call 100",
						"alice /call 200"));
		// Clears only the calls; the numbers stay in phones.yml, and the new host has only alice
		// online, so the Calling line is followed by Number unavailable!.
		Call.incall.clear();
		assertEquals(printed("alice: " + PREFIX + "Calling 200", "alice: " + RED + "Number unavailable!"), run("alice /call 200"));
	}

	@Test
	public void answerRefusesWrongInput() throws Exception {
		assertEquals(printed("bob: " + RED + "You have no incoming calls!") + RINGING + printed(
				"bob: " + RED + "No incoming call from that number!",
				"bob: " + RED + "That is not a number!",
				"bob: " + RED + "Usage: /answer <number>"),
				runRegistered("bob /answer 100", "alice /call 200", "bob /answer 300", "bob /answer x", "bob /answer"));
	}

	@Test
	public void sayReachesBothSidesInTheFormatsOfConfigYml() throws Exception {
		// The receiver's line is printed before the sender's, and each message keeps a trailing
		// space after its last word.
		assertEquals(RINGING + ANSWERED + printed("alice: §7[§ebob §7-> §eYou§7] §fhello alice ", "bob: §7[§eYou §7-> §ealice§7] §fhello alice ",
				"bob: §7[§ealice §7-> §eYou§7] §fhi bob ", "alice: §7[§eYou §7-> §ebob§7] §fhi bob "),
				runRegistered("alice /call 200", "bob /answer 100", "bob /say hello alice", "alice /say hi bob"));
	}

	@Test
	public void sayRefusesWrongInput() throws Exception {
		assertEquals(printed("alice: " + RED + "You are not in a call!") + RINGING + printed("bob: " + RED + "You are not in a call!") + ANSWERED
				+ printed("alice: " + RED + "Enter a message!"),
				runRegistered("alice /say too early", "alice /call 200", "bob /say ringing", "bob /answer 100", "alice /say"));
		// Nothing is cleared between the runs, so the answered call is still held in Call while
		// bob is offline in the new host; hence this message and not You are not in a call!.
		assertEquals(printed("alice: " + RED + "Number owner is not online!"), run("alice /say hi"));
	}

	@Test
	public void hangupEndsTheCallForBoth() throws Exception {
		// Hanging up while it rings leaves bob no incoming call; after an answered call both sides
		// are told; a ringing call does not stop bob from calling alice back.
		assertEquals(RINGING + printed("alice: " + PREFIX + "Call ended!", "bob: " + RED + "You have no incoming calls!") + RINGING + ANSWERED
				+ printed("alice: " + PREFIX + "Call ended!", "bob: " + PREFIX + "Call ended!") + RINGING
				+ printed("bob: " + PREFIX + "Calling 100", "alice: " + PREFIX + "Incoming call from: 200"),
				runRegistered("alice /call 200", "alice /hangup", "bob /answer 100", "alice /call 200", "bob /answer 100", "alice /hangup",
						"alice /call 200", "bob /call 100"));
	}
}
