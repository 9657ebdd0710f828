/*
 * Gives indexed access to one string with an end check, plus static byte array equality and
 * hashing.
 */
package unnamed;

/**
 * Low level string access, plus byte array comparison and hashing helpers.
 */
public class StringScanner {

	private String s;

    public char charAt(int index){
        return s.charAt(index);     
    }
    
    public boolean isEnd(int index){
        return index >= this.s.length();       
    }
       
    public StringScanner(String s){
        this.s = s;
    }

	private StringScanner() {}

	public static boolean arraysEqual(byte[] arr1, byte[] arr2) {
		// The same reference, including both being null, counts as equal before any null check.
		if (arr1 == arr2) {
			return true;
		}
		if (arr1 == null || arr2 == null) {
			return false;
		}
		if (arr1.length != arr2.length) {
			return false;
		}
		for (int i = 0; i != arr1.length; i++) {
			if (arr1[i] != arr2[i]) {
				return false;
			}
		}
		return true;
	}

	public static int arrayHash(byte[] arr) {
		if (arr == null) {
			return 0;
		}
		// Seeding with length + 1 keeps an empty array's hash of 1 apart from null's 0; bytes fold
		// in from last to first.
		int hash = arr.length + 1;
		for (int i = arr.length; --i >= 0;) {
			hash = (hash * 257) ^ arr[i];
		}
		return hash;
	}

}
