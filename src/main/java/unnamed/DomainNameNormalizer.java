package unnamed;

import java.util.Vector;

/**
 * Normalizes domain names against the public suffix list.
 */
public final class DomainNameNormalizer {

	// the parsed public suffix list, loaded on first use
	private static PublicSuffixList suffixList = null;

    // normalize domain using the public suffix list,
	// factoring out common stuff including the non-period period
	// variants that often show up in user input, the
	// upper and lower casing issues, trailing periods,
	// etc.
	public static String normalizeDomain(String strInput) {

		// on any error the input string is returned
		String strOut = strInput;

		// Any exception below ends up in the catch, and the original input is returned unchanged.
		try {

			// The list is parsed once and reused by every later call.
			if(suffixList == null) {
				suffixList = new PublicSuffixList();
			}

			// note that if a null or blank string is passed, a null
			// will be returned
			if(strInput == null || (strInput.trim().length() == 0))	{
				// Null or blank input gives null, not the input.
				return null;
			}

			// do the case thing, then sort out the
			// not-quite-dot variants...

			strInput = strInput.toLowerCase();

			// the pattern lists the unicode period variants
			strInput = replaceAll(strInput, "\\.|\u3002|\uff0e|\uff61", ".");

			// suffix found in the list; stays null if none
			String strRes = null;
			String strDom = strInput.trim();

			// check that what we've got looks like a legit
			// domain name.

			boolean isDom = true;

			if(strDom.length() == 0) {
				isDom = false;
			}

			if(isDom == true) {
				strDom = replaceAll(strDom.toLowerCase(), "\\.|\u3002|\uff0e|\uff61", ".");
				String strChk = replaceAll(strDom.toLowerCase(), "\\.|\u3002|\uff0e|\uff61", ".").trim();
				// A name longer than 253 characters is not treated as a domain.
				if(strChk.length() > 253)	{
					isDom = false;
				} else {
					String [] strParts = split(strChk, "\\.");
					// More than 127 labels is also rejected.
					if(strParts.length > 127) {
						isDom = false;
					} else {
						// An inner space means this is not a domain.
						strParts = split(strChk, " ");
						if(strParts.length > 1) {
							isDom = false;
						} else {
							for(int i = 0; i < strChk.length(); i++) {
								char c = strChk.charAt(i);
								// These Character tests accept any Unicode letter or digit, not
								// only ASCII.
								if((Character.isDigit(c))||
								   (Character.isLowerCase(c))||
								   (Character.isUpperCase(c))||
								   (c =='_')||
								   (c=='-')||
								   (c=='.')) {
								} else {
									isDom = false;
									break;
								}
							}
						}
					}
				}
			}

			if(isDom == true) {

				// check the string against the known domain suffix
				// list; including the exceptions and wildcards.

				boolean chk1 = false;
				String strSuf = strDom.trim();
				if(strSuf.length() != 0) {

					strSuf = strSuf.toLowerCase();
					strSuf = replaceAll(strSuf, "\\.|\u3002|\uff0e|\uff61",".");
					if(strSuf.endsWith(".")) {
						strSuf = strSuf.substring(0, strSuf.length() - 1);
					}

					// The whole name is tested first: an exception entry rules it out, a known
					// entry accepts it, and a wildcard entry accepts it when the name minus its
					// first label matches, e.g. "x.ck" against wildcard "ck".
					if(suffixList.exceptionSuffixes.contains(strSuf)) {
						chk1 = false;
					} else {
						if(suffixList.knownSuffixes.contains(strSuf)) {
							chk1 = true;
						} else {
							if(strSuf.indexOf(".") == -1) {
								chk1 = false;
							} else {
								if(suffixList.wildcardSuffixes.contains(splitWithLimit(strSuf, "\\.", 2)[1])) {
									chk1 = true;
								} else {
									chk1 = false;
								}
							}
						}
					}
				}

				// The name is not itself a suffix, so strip labels from the left until the part
				// below a known suffix is found.
				if(chk1 == false) {
					if(strDom.endsWith(".")) {
						strDom = strDom.substring(0, strDom.length() - 1);
					}
					String prev = null;
					String str = strDom;
					boolean done = false;
					while(!done) {
						if(str.indexOf(".") == -1) {
							break;
						} else {
							if(suffixList.exceptionSuffixes.contains(str)) {
								strRes = str;
								done = true;
								break;
							} else {
								// Safe to take [1] because str holds a dot at this point.
								String remainder = splitWithLimit(str, "\\.", 2)[1];
								if(prev != null) {
									if(suffixList.wildcardSuffixes.contains(remainder)) {
										strRes = prev;
										done = true;
										break;
									}
								} else {
									// On the first pass, a name that is itself a wildcard base
									// yields no result.
									if(suffixList.wildcardSuffixes.contains(str)) {
										break;
									}
								}
								if(suffixList.knownSuffixes.contains(remainder)) {
									strRes = str;
									done = true;
									break;
								}
								prev = str;
								str = remainder;
							}
						}
					}
				}
			}

			// No result: one label is returned as is, two labels get a leading dot, and more drop
			// the first label, e.g. "a.b.c" gives ".b.c".
			if(strRes == null || strRes.trim().length() == 0) {
				String[] strA = split(strInput, "\\.");
				if(!(strA == null || strA.length == 1 || strA.length == 0)) {
					if(strA.length == 2) {
						strOut = "." + strInput;
					} else {
						strOut = "." + splitWithLimit(strInput, "\\.", 2)[1];
					}
				} else {
					strOut = strInput;
				}
			} else {
				strOut = "." + strRes;
			}

		}

		catch(Exception e) {
		}

		return strOut;
	}

	// splits the text on the given expression
	private static String[] split(String text, String expr) {
		// A new tokenizer is made on every call and kept local, so threads do not share it.
		RegexTokenizer splitter = new RegexTokenizer(expr);
		return splitter.split(text);
	}

	// splits the text on the given expression into at most
	// limit parts
	private static String[] splitWithLimit(String str, String dl, int limit) {

		RegexTokenizer splitter = new RegexTokenizer(dl);
		Vector v = new Vector();
		int start = 0;
		int i = 0;
		String tstr = null;
		int max1 = str.length();
		while ((start < max1) && splitter.find(str, start)) {
		    int sidx = splitter.start(0);
		    int eidx = splitter.end(0);
		    // For a zero-length match, take one character and step past it so the loop keeps
		    // moving.
		    if (eidx == start) {
			tstr = str.substring(start, sidx+1);
			v.addElement(tstr);
			start=eidx+1;
		    } else {
			tstr = str.substring(start, sidx);
			v.addElement(tstr);
			start=eidx;
		    }
		}
		tstr = str.substring(start);
		v.addElement(tstr);

		String[] ar = new String[v.size()];
		v.copyInto(ar);

		int nmaxret = limit;
		boolean lastNonempty = true;

		// A limit of zero or less keeps every piece and drops trailing empty ones.
		if(nmaxret<=0)
		    lastNonempty=false;
		if( nmaxret > v.size() )
		    nmaxret = v.size();
		if(nmaxret <=0)
		    nmaxret = v.size();
		String[] r = new String[nmaxret];
		String strt = "";
		for(i=0; i<(nmaxret-1); i++) {
		    r[i] = ar[i];
		    strt = strt + ar[i];
		}

		int count = 0;
		int pos = 0;
		// The last piece is found again in str, skipping occurrences inside the earlier pieces,
		// e.g. "aa.a.com" yields "a.com" and not "aa.a.com".
		while((strt.length() > 0) && (strt.indexOf(ar[nmaxret-1]) != -1)) {
		    count++;
		    int tindex = strt.indexOf(ar[nmaxret-1]);
		    strt = strt.substring(tindex +1 );
		}

		if(count>0) {
		    for(i=0; i<count; i++){
			pos = str.indexOf(ar[nmaxret-1], pos) + 1;
		    }
		}

		if(pos>0)  {
		    pos = str.indexOf(ar[nmaxret-1], pos+1);
		}else {
		    pos = pos+nmaxret-1;
		}

		int stpos = str.indexOf(ar[nmaxret-1], pos);
		r[nmaxret-1] = str.substring(stpos, str.length());
		if(!lastNonempty) {
		    i = r.length;
		    int j = r.length-1;
		    while((j>0) && (r[j].equals(""))) {
			i--;
			j--;
		    }

		    String[] temp = r;
		    r = new String[i];
		    for(int k =0; k<i; k++) {
			r[k] = temp[k];
		    }

		}
		return r;
	}

	// replaces every match of the expression find with repl
	private static String replaceAll(String in, String find, String repl) {
		int mark = 0, ip = 0;
		StringBuffer res = new StringBuffer();
		RegexTokenizer finder = new RegexTokenizer(find);
		// find must not match the empty string, since an empty match would leave mark where it is.
		while (finder.find(in, mark)) {
			ip = finder.start(0);
			res.append(in.substring(mark, ip)).append(repl);
			mark = finder.end(0);
		}
		res.append(in.substring(mark));
		return res.toString();
	}

}
