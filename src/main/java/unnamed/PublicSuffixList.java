package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The public suffix list, read from a resource file.
 */
public final class PublicSuffixList {

	// caches from the list file: plain suffixes,
	// wildcard ("*.") suffixes and exception ("!") suffixes
	static Vector knownSuffixes = new Vector();
	/**
	 * These lists are static, so each new instance appends its entries to them again.
	 */
	static Vector wildcardSuffixes = new Vector();
	static Vector exceptionSuffixes = new Vector();

	// tokenizer used to strip comments from lines
	private static RegexTokenizer splitter = null;

	// reads the first list resource that exists
	PublicSuffixList() {

		try {

			// Open the file
			InputStream istream = getClass().getResourceAsStream("/list.txt");
			if(istream == null) {
				istream = getClass().getResourceAsStream("/otpsuflist.txt");
			}
			if(istream == null) {
				istream = getClass().getResourceAsStream("/pkisuflist.txt");
			}
			InputStreamReader ireader = new InputStreamReader(istream, "UTF-8");

			String strClean = null;
			String strTemp = null;

			while((strTemp = readLine(ireader)) != null) {

				// Text from "//" onward is dropped. A line that is blank before it is skipped.
				String[] strParts = (splitter = new RegexTokenizer("//")).split(strTemp);

				// skip lines with nothing before the comment
				if(strParts.length != 0 && ((strClean = strParts[0].trim()) == null ||
											(strClean.trim().length() != 0))) {
					// "*.x" is stored as "x" among the wildcards, and "!x" as "x" among the
					// exceptions.
					if (strClean.startsWith("*.")) {
						wildcardSuffixes.addElement(strClean.substring(2));
					} else if (strClean.startsWith("!")) {
						exceptionSuffixes.addElement(strClean.substring(1));
					} else {
						knownSuffixes.addElement(strClean);
					}
				}

		    }
			ireader.close();

		} catch (Exception e) {
			// On failure the lists keep whatever was read before the error.
			System.out.println("Error reading from puffix list " + e);
		}
	}

	// read a single line from the input file, dropping
	// carriage returns. returns null at the end of the stream.
	private static String readLine(InputStreamReader reader) {
		StringBuffer sbRawLine = null;
		try {
			int nextVal = reader.read();
			// Null only when the stream is at its end before a line starts. A last line without
			// '\n' is still returned.
			if(nextVal == -1) {
				return null;
			}
			sbRawLine = new StringBuffer("");
			while (nextVal != -1 && nextVal != '\n') {
				// Dropping '\r' lets CRLF files read like LF files.
				if(nextVal != '\r') {
					sbRawLine.append((char) nextVal);
				}
				nextVal = reader.read();
			}
		} catch(Exception ex) {
		}
		return sbRawLine.toString();
	}

}
