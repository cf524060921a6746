/*
 * decompose walks the string once and splits each precomposed syllable arithmetically into
 * initial, medial and optional final jamo. Every resulting jamo, and every other char, goes
 * through appendCompatJamo, which expands the compounds listed in TWO_KEYS into two letters.
 */
package app.spelling;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Идемпотентная нормализация: композитные слоги (U+AC00–U+D7A3) и compat-jamo → compat-jamo; составные гласные и согласные раскладываются на две буквы. Прочие символы — как есть. */
public final class HangulJamoDecomposer {

   public static final HangulJamoDecomposer INSTANCE = new HangulJamoDecomposer();

   private static final Map<Character, String> TWO_KEYS = MapsKt.mapOf(new Pair('ㅘ', "ㅗㅏ"), new Pair('ㅙ', "ㅗㅐ"), new Pair('ㅚ', "ㅗㅣ"), new Pair('ㅝ', "ㅜㅓ"), new Pair('ㅞ', "ㅜㅔ"), new Pair('ㅟ', "ㅜㅣ"), new Pair('ㅢ', "ㅡㅣ"), new Pair('ㄳ', "ㄱㅅ"), new Pair('ㄵ', "ㄴㅈ"), new Pair('ㄶ', "ㄴㅎ"), new Pair('ㄺ', "ㄹㄱ"), new Pair('ㄻ', "ㄹㅁ"), new Pair('ㄼ', "ㄹㅂ"), new Pair('ㄽ', "ㄹㅅ"), new Pair('ㄾ', "ㄹㅌ"), new Pair('ㄿ', "ㄹㅍ"), new Pair('ㅀ', "ㄹㅎ"), new Pair('ㅄ', "ㅂㅅ"));

   public static void appendCompatJamo(char ch, StringBuilder out) {
      String two = (String) TWO_KEYS.get(Character.valueOf(ch));
      out.append(two != null ? two : String.valueOf(ch));
   }

   public static String decompose(String s) {
      int hanStart = '가';
      int hanEnd = '힣';
      // This is only an initial capacity: one syllable can yield five chars when both its medial
      // and its final are compounds, and the builder grows as needed.
      StringBuilder sb = new StringBuilder(s.length() * 3);
      int i = 0;

      for (int length = s.length(); i < length; i++) {
         char ch = s.charAt(i);
         if (hanStart <= ch && ch < hanEnd + 1) {
            // In the Unicode syllable layout, 588 = 21 medials × 28 finals. Example: code 18
            // (U+AC12) gives initial 0 ㄱ, medial 0 ㅏ and final 18 ㅄ, which is written out as ㄱㅏㅂㅅ.
            int code = ch - hanStart;
            char initial = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ".charAt(code / 588);
            appendCompatJamo(initial, sb);
            appendCompatJamo("ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ".charAt(code % 588 / 28), sb);
            int jong = code % 28;
            // Final index 0 means there is no final consonant, so the placeholder at index 0 of
            // the finals string is never appended.
            if (jong != 0) {
               appendCompatJamo("_ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ".charAt(jong), sb);
            }
         } else {
            appendCompatJamo(ch, sb);
         }
      }

      return sb.toString();
   }
}
