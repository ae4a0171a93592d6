/*
 * Keeps the scores in a text file on external storage and reads them back as two ints; it also
 * reads a help text. saveLastScoreHiScore writes the given string unchanged, and
 * readLastScoreHiScore parses it line by line for LASTSCORE= and HISCORE= entries. Read and write
 * failures are only logged, and the readers then fall back to zeros or an empty string.
 */
package de.gallerex.kopfnuss;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class UserData 
{

	public static void saveLastScoreHiScore(String saveText)
	{
		try {

			// When the file is absent, its parent folders and an empty file are created first.
			File file = new File(Environment.getExternalStorageDirectory() +"/MyApplications/Kopfnuss/UsersData.txt");  
			if(!file.exists()){  
				file.getParentFile().mkdirs();  
				file.createNewFile();    
			}    
			// FileWriter without an append flag replaces the whole file with saveText.
			BufferedWriter out = new BufferedWriter(new FileWriter(file)); 
			out.write(saveText);
			out.close();
		} catch (IOException ex) {
			System.out.println("Error: " + ex.getMessage());
			ex.printStackTrace();
		}  
	}

	public static int[] readLastScoreHiScore()
	{
		// Room for two lines only, so the file is expected to hold at most two lines, one per
		// score.
		String line[]=new String[2];
		int score[]=new int[2];
		int i=0,j=0;

		try {
			File file = new File(Environment.getExternalStorageDirectory() +"/MyApplications/Kopfnuss/UsersData.txt");
			BufferedReader in = new BufferedReader(new FileReader(file));
			try {
				String text;
				while ((text = in.readLine()) != null){
					line[i] = text;
					i++;
				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		for (j=0;j<=i-1;j++)
		{
			// Each line carries one character before the key and one after the number; for
			// "xLASTSCORE=42y", characters 1 to 10 are the key and substring(11, length-1) yields
			// "42".
			if (line[j].substring(1,11).equals("LASTSCORE="))
			{
				score[0]=Integer.valueOf(line[j].substring(11,line[j].length()-1));
			}

			if (line[j].substring(1, 9).equals("HISCORE="))
			{
				score[1]=Integer.valueOf(line[j].substring(9,line[j].length()-1));
			}

		}

		return score;
	}

	public static String readHelp()
	{
		// readHelp joins the lines with no separator and returns an empty string when the file is
		// missing.
		String buffer = "";
		String line;
		try {
			File file = new File(Environment.getExternalStorageDirectory() +"/MyApplications/UsersHelp.txt");
			BufferedReader in = new BufferedReader(new FileReader(file));
			try {
				while ((line = in.readLine()) != null){
					buffer+=line;

				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return buffer;
	}


}
