package tsp.phones;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

import console.ConsoleHost;
import tsp.phones.cmds.Call;

/** Each run starts the plug-in in the console host, as the start command does, and types the lines. */
public class PhonesTest {
	static final String PREFIX = "\u00A77[\u00A7ePhones\u00A77] ";
	static final String RED = PREFIX + "\u00A7c";
	static final Path PHONES = Path.of("plugins/Phones/phones.yml");

	@Before
	public void newServer() throws Exception {
		Files.deleteIfExists(PHONES);
		Call.call.clear();
		Call.incall.clear();
	}

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ConsoleHost(new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	static String printed(String... lines) {
		return String.join(System.lineSeparator(), lines) + System.lineSeparator();
	}

	@Test
	public void registerphoneKeepsTheNumberInPhonesYml() throws Exception {
		assertEquals(printed("alice: " + PREFIX + "\u00A77Number Registered!", "bob: " + PREFIX + "\u00A77Number Registered!"),
				run("alice /registerphone 100", "bob /regp 200"));
		assertEquals("alice:\n  number: 100\nbob:\n  number: 200\n", Files.readString(PHONES));
	}

	@Test
	public void registerphoneRefusesWrongInput() throws Exception {
		run("alice /registerphone 100");
		assertEquals(printed("dave: " + RED + "Usage: /registerphone <number>",
				"carol: " + RED + "That is not a number!",
				"alice: " + RED + "You already have a registered phone number! Number: 100",
				"carol: " + RED + "Number taken!"),
				run("dave /registerphone", "carol /registerphone abc", "alice /registerphone 300", "carol /registerphone 100"));
	}
}
