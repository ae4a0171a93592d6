/*
 * Draws tasks from Aufgaben.getAufgabe for each kind and level, recomputes every answer from its
 * text with Rechner, and checks the points and the number ranges. Besides rules that every draw
 * must keep, some tests require optional forms to turn up at least once: subtraction, three
 * numbers, a negative start or division.
 */
package de.gallerex.kopfnuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules of Aufgaben.getAufgabe, drawn often enough to meet each branch. */
public class AufgabenTest {
	/**
	 * A test fails if such a form never appears, so the count must stay high enough to reach rare
	 * branches.
	 */
	private static final int ZIEHUNGEN = 2000;

	/** Draws tasks of one kind and level, checks each result and the points, and returns the texts. */
	private static List<String> ziehe(int art, int level, int punkte) {
		Aufgaben aufgaben = new Aufgaben();
		List<String> texte = new ArrayList<>();
		for (int i = 0; i < ZIEHUNGEN; i++) {
			Object[] duty = aufgaben.getAufgabe(art, level);
			String text = (String) duty[0];
			assertEquals(text, Rechner.loese(text), duty[1]);
			// duty[2] must be a boxed Integer, because assertEquals here compares objects and a
			// Long 10 would not equal an Integer 10.
			assertEquals(punkte, duty[2]);
			texte.add(text);
		}
		return texte;
	}

	private static void imBereich(String text, int von, int bis) {
		for (int zahl : Rechner.zahlen(text)) assertTrue(text, von <= zahl && zahl <= bis);
	}

	@Test
	public void additionAndSubtraction() {
		boolean minus = false;
		for (String text : ziehe(1, 1, 10)) {
			imBereich(text, 0, 50);
			assertEquals(text, 2, Rechner.zahlen(text).length);
			assertTrue(text, Rechner.loese(text) >= 0);
			minus |= text.contains(" - ");
		}
		boolean dreiZahlen = false;
		for (String text : ziehe(1, 2, 20)) {
			imBereich(text, 0, 100);
			dreiZahlen |= Rechner.zahlen(text).length == 3;
		}
		boolean negativ = false;
		for (String text : ziehe(1, 3, 50)) {
			imBereich(text, -1000, 1000);
			// Operators are written with spaces around them, so only a negative first number makes
			// the text start with a minus.
			negativ |= text.startsWith("-");
		}
		assertTrue(minus && dreiZahlen && negativ);
	}

	@Test
	public void multiplicationAndDivision() {
		int[] bereich = {10, 25, 100};
		int[] punkte = {50, 125, 250};
		for (int level = 1; level <= 3; level++) {
			boolean geteilt = false;
			for (String text : ziehe(2, level, punkte[level - 1])) {
				int[] zahlen = Rechner.zahlen(text);
				imBereich(text, 0, bereich[level - 1]);
				if (text.contains(" : ")) {
					geteilt = true;
					// Division must be exact, with a divisor no larger than the dividend, as in 48
					// : 6.
					assertTrue(text, zahlen[1] != 0 && zahlen[0] % zahlen[1] == 0 && zahlen[0] >= zahlen[1]);
				} else if (level == 2) {
					assertTrue(text, zahlen[0] >= 5 && zahlen[1] >= 5);
				}
			}
			assertTrue(geteilt);
		}
	}

	@Test
	public void squares() {
		int[] von = {0, 10, 15};
		int[] bis = {10, 25, 100};
		int[] punkte = {50, 100, 200};
		for (int level = 1; level <= 3; level++) {
			for (String text : ziehe(3, level, punkte[level - 1])) {
				assertTrue(text, text.matches("\\d+\u00B2 = \\?"));
				imBereich(text, von[level - 1], bis[level - 1]);
			}
		}
	}
}
