package bratarex.electronicsquestionsmcq;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void capitaliseRaisesOnlyTheFirstLetter() {
		assertEquals("Ohm's law gives V = IR", Utility.capitalise("ohm's law gives V = IR"));
		assertEquals("", Utility.capitalise(""));
	}
}
