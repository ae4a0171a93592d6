package de.gallerex.kopfnuss;

/** Works out a task as Aufgaben writes it: "a + b = ?", "a - b + c = ?", "a : b = ?", "a x b = ?", "a² = ?". */
final class Rechner {
	private Rechner() {
	}

	static int[] zahlen(String aufgabe) {
		// "a - b + c = ?" splits to five parts, with numbers at even and operators at odd indices.
		// "7² = ?" becomes just "7".
		String[] teile = aufgabe.replace(" = ?", "").replace("\u00B2", "").split(" ");
		// Five parts give (5 + 1) / 2 = 3 numbers.
		int[] zahlen = new int[(teile.length + 1) / 2];
		for (int i = 0; i < zahlen.length; i++) zahlen[i] = Integer.parseInt(teile[2 * i]);
		return zahlen;
	}

	static int loese(String aufgabe) {
		int[] zahlen = zahlen(aufgabe);
		if (aufgabe.contains("\u00B2")) return zahlen[0] * zahlen[0];
		String[] teile = aufgabe.replace(" = ?", "").split(" ");
		int ergebnis = zahlen[0];
		// Applied strictly left to right with no precedence: "2 + 3 x 4" gives 20.
		for (int i = 1; i < zahlen.length; i++) {
			switch (teile[2 * i - 1]) {
				case "+": ergebnis += zahlen[i]; break;
				case "-": ergebnis -= zahlen[i]; break;
				case "x": ergebnis *= zahlen[i]; break;
				// Integer division, truncating.
				case ":": ergebnis /= zahlen[i]; break;
				default: throw new IllegalArgumentException(aufgabe);
			}
		}
		return ergebnis;
	}
}
