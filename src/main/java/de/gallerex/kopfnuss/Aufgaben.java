/*
 * Builds one random arithmetic task per call for three kinds (1 addition and subtraction, 2
 * multiplication and division, 3 squares) at three levels. getAufgabe first sets the upper bound
 * of the number range from kind and level, then runs the single branch that matches both. That
 * branch draws operands with getZahl and makes 25-in-100 choices with getOperator. It returns
 * {task text, result, points}, which callers read by index 0, 1 and 2. The fields only hold the
 * values of the latest call.
 */
package de.gallerex.kopfnuss;

import java.util.Random;

public class Aufgaben {
	

	private int operator1;
	private int operator2;
	private int operatorAnzahl;
	private int vorzeichen;
	private int zahlA;
	private int zahlB;
	private int zahlC;
	/**
	 * Inclusive upper bound passed to getZahl, so 50 gives operands from 0 to 50.
	 */
	private int zahlenbereich;
	private int ergebnis;
	/**
	 * Points a correct answer earns, returned as the third array element.
	 */
	private int punkteFallsRichtig;
	
	/**
	 * art and level are expected to be 1 to 3. For other values no branch runs, and the array
	 * holds "" plus whatever ergebnis and punkteFallsRichtig already held, which is 0 on a fresh
	 * instance.
	 */
	public Object[] getAufgabe (int art, int level){
		String aufgabe = "";
		
		
		//Zahlenbereich festlegen
		
		  if (level == 1){
			  if (art == 1) zahlenbereich = 50;
			  if (art == 2) zahlenbereich = 10;
			  if (art == 3) zahlenbereich = 10;  
		  }
		  if (level == 2){
			  if (art == 1) zahlenbereich = 100;
			  if (art == 2) zahlenbereich = 25;
			  if (art == 3) zahlenbereich = 25;	
		  }
		  if (level == 3){
			  if (art == 1) zahlenbereich = 1000;
			  if (art == 2) zahlenbereich = 100;
			  if (art == 3) zahlenbereich = 100;
		  
		  }

	
		  // Addition (1)
		
		if (art == 1 && level == 1)
		{
			punkteFallsRichtig = 10;
			zahlA = getZahl(zahlenbereich);
			zahlB = getZahl(zahlenbereich);		
			operator1 = getOperator();
			// Values 75 to 99, 25 of the 100 possible, pick subtraction. The larger operand goes
			// first so the result is never negative: 12 and 30 give "30 - 12 = ?" with 18, and
			// equal operands give 0.
			if (operator1 > 74 )
			{
				if (zahlA > zahlB) 
				{
			    	ergebnis = zahlA - zahlB;
			    	aufgabe = String.valueOf(zahlA) +" - " +String.valueOf(zahlB + " = ?");
				}
				else
				{
					ergebnis = zahlB - zahlA;
			    	aufgabe = String.valueOf(zahlB) +" - " +String.valueOf(zahlA) + " = ?";
				}
			}else
			{
				ergebnis = zahlA + zahlB;
				aufgabe = String.valueOf(zahlA) +" + " +String.valueOf(zahlB) + " = ?";
			}
		}
		 
		if (art == 1 && level == 2)
		{
			punkteFallsRichtig = 20;
			zahlA = getZahl(zahlenbereich);
			zahlB = getZahl(zahlenbereich);		
			zahlC = getZahl(zahlenbereich);	
			operator1 = getOperator();
			operator2 = getOperator();	
			operatorAnzahl = getOperator();
			// In 25 of 100 cases a third operand is used. The four tests split on the 74/75
			// boundary, so exactly one of them matches. Results can be negative here, for example
			// 10 - 40 - 5 = -35.
			if (operatorAnzahl > 74)
			{
				if (operator1 > 74 && operator2 > 74) 
				{
					ergebnis = zahlA - zahlB - zahlC;
					aufgabe = String.valueOf(zahlA) +" - " +String.valueOf(zahlB)+ " - "+String.valueOf(zahlC) + " = ?";
				}
				if (operator1 > 74 && operator2 <75) 
				{
					ergebnis = zahlA - zahlB + zahlC;
					aufgabe = String.valueOf(zahlA) +" - " +String.valueOf(zahlB)+ " + "+String.valueOf(zahlC) + " = ?";
				}
				if (operator1 < 75 && operator2 > 74) 
				{
					ergebnis = zahlA + zahlB - zahlC;
					aufgabe = String.valueOf(zahlA) +" + " +String.valueOf(zahlB)+ " - "+String.valueOf(zahlC) + " = ?";
				}
				if (operator1 < 75 && operator2 < 75) 
				{
					ergebnis = zahlA + zahlB + zahlC;
					aufgabe = String.valueOf(zahlA) +" + " +String.valueOf(zahlB)+ " + "+String.valueOf(zahlC) + " = ?";
				}
			}else
			{
				if (operator1 > 74 )
				{
					ergebnis = zahlA - zahlB;
					aufgabe = String.valueOf(zahlA) +" - " +String.valueOf(zahlB) + " = ?";
				}else
				{
					ergebnis = zahlA + zahlB;
					aufgabe = String.valueOf(zahlA) +" + " +String.valueOf(zahlB) + " = ?";
				}
			}
		}
	
		if (art == 1 && level == 3)
		{
			punkteFallsRichtig = 50;
			zahlA = getZahl(zahlenbereich);
			zahlB = getZahl(zahlenbereich);		
			zahlC = getZahl(zahlenbereich);	
			operator1 = getOperator();
			operator2 = getOperator();	
			operatorAnzahl = getOperator();
			// In 25 of 100 cases zahlA is negated, so the text can start with a minus sign, as in
			// "-300 + 20 = ?" with result -280.
			vorzeichen = getOperator();
			if (vorzeichen > 74)
			{
			  zahlA = - zahlA;
				
			}
			if (operatorAnzahl > 74)
			{
				if (operator1 > 74 && operator2 > 74) 
				{
					ergebnis = zahlA - zahlB - zahlC;
					aufgabe = String.valueOf(zahlA) +" - " +String.valueOf(zahlB)+ " - "+String.valueOf(zahlC) + " = ?";
				}
				if (operator1 > 74 && operator2 <75) 
				{
					ergebnis = zahlA - zahlB + zahlC;
					aufgabe = String.valueOf(zahlA) +" - " +String.valueOf(zahlB)+ " + "+String.valueOf(zahlC) + " = ?";
				}
				if (operator1 < 75 && operator2 > 74) 
				{
					ergebnis = zahlA + zahlB - zahlC;
					aufgabe = String.valueOf(zahlA) +" + " +String.valueOf(zahlB)+ " - "+String.valueOf(zahlC) + " = ?";
				}
				if (operator1 < 75 && operator2 < 75) 
				{
					ergebnis = zahlA + zahlB + zahlC;
					aufgabe = String.valueOf(zahlA) +" + " +String.valueOf(zahlB)+ " + "+String.valueOf(zahlC) + " = ?";
				}
			}else
			{
				if (operator1 > 74 )
				{
					ergebnis = zahlA - zahlB;
					aufgabe = String.valueOf(zahlA) +" - " +String.valueOf(zahlB) + " = ?";
				}else
				{
					ergebnis = zahlA + zahlB;
					aufgabe = String.valueOf(zahlA) +" + " +String.valueOf(zahlB) + " = ?";
				}
			}	
		}
		
		
		// Multiplikation (2)
		
		if (art == 2 && level == 1)
		{
			punkteFallsRichtig = 50;
			zahlA = getZahl(zahlenbereich);
			zahlB = getZahl(zahlenbereich);
			operator1 = getOperator();
			if (operator1 > 74)
			{
				// Both operands are redrawn until zahlB is at least 1, zahlA is at least zahlB and
				// the division leaves no remainder. 9 and 3 pass and give 3, while 7 and 2 are
				// redrawn, so the result is always a whole number.
				while ((zahlA < zahlB) || zahlB==0 || zahlA % zahlB != 0 )
				{
					zahlA = getZahl(zahlenbereich);
					zahlB = getZahl(zahlenbereich);
				}
				ergebnis = zahlA / zahlB;
				aufgabe = String.valueOf(zahlA) +" : " +String.valueOf(zahlB + " = ?");
			}else
			{
 				ergebnis = zahlA * zahlB;
				aufgabe = String.valueOf(zahlA) +" x " +String.valueOf(zahlB) + " = ?";
			}
			
		}
		
		if (art == 2 && level == 2)
		{
			punkteFallsRichtig = 125;
			zahlA = getZahl(zahlenbereich);
			zahlB = getZahl(zahlenbereich);
			operator1 = getOperator();
			if (operator1 > 74)
			{
				while ((zahlA < zahlB) || zahlB==0 || zahlA % zahlB != 0 )
				{
					zahlA = getZahl(zahlenbereich);
					zahlB = getZahl(zahlenbereich);
				}
				ergebnis = zahlA / zahlB;
				aufgabe = String.valueOf(zahlA) +" : " +String.valueOf(zahlB + " = ?");
			}else
			{
				// Both factors are redrawn until each is at least 5 within 0 to 25, for example 7
				// x 13 = 91.
				while (zahlA < 5 || zahlB < 5)
				{
					zahlA = getZahl(zahlenbereich);
					zahlB = getZahl(zahlenbereich);
				}
				ergebnis = zahlA * zahlB;
				aufgabe = String.valueOf(zahlA) +" x " +String.valueOf(zahlB) + " = ?";
			}
		
		}
		
		if (art == 2 && level == 3)
		{
			punkteFallsRichtig = 250;
			zahlA = getZahl(zahlenbereich);
			zahlB = getZahl(zahlenbereich);
			operator1 = getOperator();
			if (operator1 > 74)
			{
				while ((zahlA < zahlB) || zahlB==0 || zahlA % zahlB != 0 )
				{
					zahlA = getZahl(zahlenbereich);
					zahlB = getZahl(zahlenbereich);
				}
				ergebnis = zahlA / zahlB;
				aufgabe = String.valueOf(zahlA) +" : " +String.valueOf(zahlB + " = ?");
			}else
			{
				// Level 3 sets no lower bound, so factors of 0 or 1 can appear.
				ergebnis = zahlA * zahlB;
				aufgabe = String.valueOf(zahlA) +" x " +String.valueOf(zahlB) + " = ?";
			}	
		}
		
		// Quadratzahlen (3)
		
		if (art == 3 && level == 1)
		{
			punkteFallsRichtig = 50;
			zahlA = getZahl(zahlenbereich);
			ergebnis = zahlA * zahlA;
			aufgabe = String.valueOf(zahlA) +"\u00B2"+" = ?";	
		}
		if (art == 3 && level == 2)
		{
			punkteFallsRichtig = 100;
			zahlA = getZahl(zahlenbereich);
			// The redraw keeps bases in 10 to 25, so results range from 100 to 625.
			while (zahlA < 10)
			{
				zahlA = getZahl(zahlenbereich);
			}
			ergebnis = zahlA * zahlA;
			aufgabe = String.valueOf(zahlA) +"\u00B2"+" = ?";	
		}
		if (art == 3 && level == 3)
		{
			punkteFallsRichtig = 200;
			zahlA = getZahl(zahlenbereich);
			// The redraw keeps bases in 15 to 100, so results range from 225 to 10000.
			while (zahlA < 15)
			{
				zahlA = getZahl(zahlenbereich);
			}
			ergebnis = zahlA * zahlA;
			aufgabe = String.valueOf(zahlA) +"\u00B2"+" = ?";	
		}
		
		
		// ergebnis and punkteFallsRichtig are autoboxed to Integer. Go casts index 2 to Integer
		// and compares index 1 through String.valueOf.
		Object [] duty = {aufgabe, ergebnis, punkteFallsRichtig };
		return duty;

	}
	
	 /**
	  * Each call makes a new Random seeded with a value from 0 to 99 taken from another new
	  * Random. nextInt(maxZahl + 1) then gives 0 to maxZahl inclusive, which needs maxZahl of at
	  * least 0 because nextInt rejects a bound of 0 or less.
	  */
	 private int getZahl(int maxZahl)
	 {
	  Random seedGenerator = new Random();
	  Random random = new Random(seedGenerator.nextInt(100));
	  return random.nextInt(maxZahl+1);
	 }
		/**
		 * Returns 0 to 99 using the same seeding. Callers treat values above 74 as the 25-in-100
		 * case.
		 */
		private int getOperator()
		{
		Random seedGenerator = new Random();
		Random random = new Random(seedGenerator.nextInt(100));
		return random.nextInt(100);
		}

}
