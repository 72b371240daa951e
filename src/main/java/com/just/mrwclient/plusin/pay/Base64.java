package com.just.mrwclient.plusin.pay;

/**
 * Provides Base64 encoding and decoding with the standard alphabet.
 */
public final class Base64 {

	/**
	 * Maps ASCII characters to their 6-bit base64 values; -1 marks
	 * characters that are not part of the alphabet.
	 */
	private static final byte[] DECODE_TABLE = new byte[128];

	/**
	 * Maps 6-bit values to base64 characters.
	 */
	private static final char[] ENCODE_TABLE = new char[64];

	/**
	 * Initialize the decode and encode tables.
	 */
	static {
		// Default value is -1 which is invalid
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = -1;
		}

		// Upper case letters map from 0 - 25
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		// Lower case letters map from 26 - 51
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		// Numbers map from 52 - 61
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		// Plus maps to 62
		DECODE_TABLE['+'] = 62;
		// Slash maps to 63
		DECODE_TABLE['/'] = 63;

		// Initialize the encode table
		int offset = 0;
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[offset++] = (char) ('A' + i);
		}
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[offset++] = (char) ('a' + i);
		}
		for (int i = 0; i <= 9; i++) {
			ENCODE_TABLE[offset++] = (char) ('0' + i);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Moves all non-whitespace characters to the beginning of the array.
	 * 
	 * @param data
	 *            the characters to compact
	 * @return the number of non-whitespace characters, 0 for null
	 */
	private static int removeWhitespace(final char data[]) {
		if (data == null) {
			return 0;
		}

		// Copy non-whitespace to the beginning of the data
		int characters = 0;
		for (char current : data) {
			if (!isWhitespace(current)) {
				data[characters++] = current;
			}
		}
		return characters;
	}

	/**
	 * Encodes the provided byte array into base64 without line breaks.
	 * 
	 * @param input
	 *            a source of bytes to be encoded into base64.
	 * @return a base64-encoded string based on the input.
	 */
	public static String encode(byte[] input) {
		if (input == null) {
			// No input to encode; return null to indicate this
			return null;
		}
		int size = input.length * Byte.SIZE;
		if (size == 0) {
			// No bits to encode; return empty
			return "";
		}
		int left = size % (3 * Byte.SIZE);
		int blocks = size / (3 * Byte.SIZE);
		// 4 characters for every 3 byte block, plus one padded block for
		// the remaining bytes
		char data[] = new char[4 * (left != 0 ? blocks + 1 : blocks)];
		// Move through the input in steps of 3 bytes
		for (int block = 0, index = 0; block < blocks; index += 3, ++block) {
			// Grab the 3 bytes of data
			byte byteA = input[index];
			byte byteB = input[index + 1];
			byte byteC = input[index + 2];
			// Generate masks for all 4 of the base64 letters
			byte maskB2 = (byte) (byteB & 0x0F);
			byte maskA2 = (byte) (byteA & 0x03);
			if ((byteA & 0x80) == 0) {
				byteA = (byte) (byteA >> 2);
			} else {
				byteA = (byte) ((byteA >> 2) ^ 0xC0);
			}
			if ((byteB & 0x80) == 0) {
				byteB = (byte) (byteB >> 4);
			} else {
				byteB = (byte) ((byteB >> 4) ^ 0xF0);
			}
			if ((byteC & 0x80) == 0) {
				byteC = (byte) (byteC >> 6);
			} else {
				byteC = (byte) ((byteC >> 6) ^ 0xFC);
			}
			data[0 + block * 4] = ENCODE_TABLE[byteA];
			data[1 + block * 4] = ENCODE_TABLE[byteB | (maskA2 << 4)];
			data[2 + block * 4] = ENCODE_TABLE[byteC | (maskB2 << 2)];
			data[3 + block * 4] = ENCODE_TABLE[input[index + 2] & 0x3F];
		}
		int b1, b2;
		int d1, d2;
		switch (left) {
		case 0: // nothing left to do
			break;
		case 8: // one byte left - two characters and two padding signs
			b1 = input[input.length - 1];
			d1 = (byte) (b1 & 0x03);
			if ((b1 & 0x80) == 0) {
				b1 = (byte) (b1 >> 2);
			} else {
				b1 = (byte) ((b1 >> 2) ^ 0xC0);
			}
			data[data.length - 4] = ENCODE_TABLE[b1];
			data[data.length - 3] = ENCODE_TABLE[d1 << 4];
			data[data.length - 2] = '=';
			data[data.length - 1] = '=';
			break;
		case 16: // two bytes left - three characters and one padding sign
			b1 = input[input.length - 2];
			b2 = input[input.length - 1];
			d2 = (byte) (b2 & 0x0F);
			d1 = (byte) (b1 & 0x03);
			if ((b1 & 0x80) == 0) {
				b1 = (byte) (b1 >> 2);
			} else {
				b1 = (byte) ((b1 >> 2) ^ 0xC0);
			}
			if ((b2 & 0x80) == 0) {
				b2 = (byte) (b2 >> 4);
			} else {
				b2 = (byte) ((b2 >> 4) ^ 0xF0);
			}
			data[data.length - 4] = ENCODE_TABLE[b1];
			data[data.length - 3] = ENCODE_TABLE[b2 | (d1 << 4)];
			data[data.length - 2] = ENCODE_TABLE[d2 << 2];
			data[data.length - 1] = '=';
			break;
		}
		// Convert the char array to a String and return
		return new String(data);
	}

	/**
	 * Determines whether or not a character is white space as far as base64 is
	 * concerned.
	 * 
	 * @param character
	 *            A character to be interrogated.
	 * @return A boolean indicating whether or not the character is white space
	 *         in base64.
	 */
	private static boolean isWhitespace(char character) {
		return character == ' ' || character == '\r' || character == '\n'
				|| character == '\t';
	}

	/**
	 * Decodes bytes of data from base64 characters.
	 * 
	 * @param input
	 *            A String of base64-encoded data
	 * @return An array of bytes after decoding, or null if the input is not
	 *         valid.
	 */
	public static byte[] decode(String input) {
		if (input == null) {
			// No input; indicate this by returning null
			return null;
		}
		char data[] = input.toCharArray();
		int characters = removeWhitespace(data);

		if (characters % 4 != 0) {
			// Not a valid byte block; return null to indicate this
			return null;
		}
		characters /= 4;
		if (characters == 0) {
			return new byte[0];
		}
		byte[] bytes = new byte[3 * characters];
		int index = 0;
		int input_index = 0;
		for (int i = 0; i < characters - 1; i++) {
			char cur1 = data[input_index++];
			if (!isBase64Char(cur1)) {
				return null;
			}
			char cur2 = data[input_index++];
			if (!isBase64Char(cur2)) {
				return null;
			}
			char cur3 = data[input_index++];
			if (!isBase64Char(cur3)) {
				return null;
			}
			char cur4 = data[input_index++];
			if (!isBase64Char(cur4)) {
				return null;
			}

			byte bit1 = DECODE_TABLE[cur1];
			byte bit2 = DECODE_TABLE[cur2];
			byte bit3 = DECODE_TABLE[cur3];
			byte bit4 = DECODE_TABLE[cur4];

			// combine bits 1,2 into 1
			bytes[index++] = (byte) ((bit1 << 2) | (bit2 >> 4));
			// bits [5...8] from second and [1...4] from third
			bytes[index++] = (byte) (((bit2 & 0x0F) << 4) | ((bit3 >> 2) & 0x0F));
			// bits [7,8] from third and bits[3,4] from 4
			bytes[index++] = (byte) ((bit3 << 6) | bit4);
		}
		char cur1 = data[input_index++];
		if (!isBase64Char(cur1)) {
			return null;
		}
		char cur2 = data[input_index++];
		if (!isBase64Char(cur2)) {
			return null;
		}
		char cur3 = data[input_index++];
		char cur4 = data[input_index++];
		if (!isBase64Char(cur3) || !isBase64Char(cur4)) {
			byte bit1 = DECODE_TABLE[cur1];
			byte bit2 = DECODE_TABLE[cur2];
			if (isPadding(cur3) && isPadding(cur4)) {
				// with '==' padding the unused bits of the second
				// character must be zero
				if ((bit2 & 0x0F) != 0) {
					return null;
				}
				byte cur[] = new byte[3 * characters - 2];
				System.arraycopy(bytes, 0, cur, 0, 3 * characters - 2);
				// the last block holds a single byte
				cur[index++] = (byte) ((bit1 << 2) | (bit2 >> 4));
				return cur;
			} else if (!isPadding(cur3) && isPadding(cur4)) {
				byte bit3 = DECODE_TABLE[cur3];
				// with '=' padding the unused bits of the third character
				// must be zero
				if ((bit3 & 0x03) != 0) {
					return null;
				}
				byte cur[] = new byte[3 * characters - 1];
				System.arraycopy(bytes, 0, cur, 0, 3 * (characters - 1));
				// the last block holds two bytes
				cur[index++] = (byte) ((bit1 << 2) | (bit2 >> 4));
				cur[index++] = (byte) (((bit2 & 0x0F) << 4) | ((bit3 >> 2) & 0x0F));
				return cur;
			}
			return null;
		} else {
			byte bit1 = DECODE_TABLE[cur1];
			byte bit2 = DECODE_TABLE[cur2];
			byte bit3 = DECODE_TABLE[cur3];
			byte bit4 = DECODE_TABLE[cur4];
			// combine bits 1,2 into 1
			bytes[index++] = (byte) ((bit1 << 2) | (bit2 >> 4));
			// bits [5...8] from second and [1...4] from third
			bytes[index++] = (byte) (((bit2 & 0x0F) << 4) | ((bit3 >> 2) & 0x0F));
			// bits [7,8] from third and bits[3,4] from 4
			bytes[index++] = (byte) ((bit3 << 6) | bit4);

		}
		return bytes;
	}

	/**
	 * Determines whether or not a character is base64-encoded padding.
	 * 
	 * @param character
	 *            a character to be interrogated.
	 * @return A boolean indicating whether or not the character is equals sign
	 *         (i.e. {@code '='}).
	 */
	private static boolean isPadding(char character) {
		return character == '=';
	}

	/**
	 * Determines whether or not a character is a valid base64 character.
	 * 
	 * @param character
	 *            a character to be check.
	 * @return A boolean indicating whether or not the character is a valid
	 *         base64 character.
	 */
	private static boolean isBase64Char(char character) {
		return (character < 128) && DECODE_TABLE[character] != -1;
	}
}
