/*
 * Tracks three fixed nine-key sequences at once, each with its own position, so a single key press
 * can advance several of them. Completing a sequence sets its matched flag and the shared unlocked
 * flag. GameState reads matched and unlocked.
 */
package calbero;

class CheatCode {
   /**
    * Exactly 3 sequences of 9 keys each; input and reset both hard-code the 3 and the 9 rather
    * than reading array lengths.
    */
   static int[][] sequences = new int[3][];
   static boolean[] matched;
   /**
    * Per sequence, how many leading keys have matched so far, from 0 to 9; 9 means complete.
    */
   static int[] progress;
   static boolean unlocked;

   // Advances each key sequence; a wrong key restarts that sequence.
   public static void input(int key) {
      for(int sequence = 0; sequence < 3; ++sequence) {
         if (progress[sequence] < 9) {
            // A mismatch sends progress to 0 without testing the key against the first entry, so
            // in a run like 1,1,6 a stray extra 1 must be typed again from the start.
            if (key == sequences[sequence][progress[sequence]]) {
               ++progress[sequence];
               if (progress[sequence] == 9) {
                  matched[sequence] = true;
                  unlocked = true;
               }
            } else {
               progress[sequence] = 0;
            }
         } else {
            // Once any sequence is complete, the next key clears every progress, every matched
            // flag and unlocked through reset. Sequences later in this same loop then test that
            // key against their first entry.
            reset();
         }
      }

   }

   public static void reset() {
      unlocked = false;

      for(int sequence = 0; sequence < 3; ++sequence) {
         progress[sequence] = 0;
         matched[sequence] = false;
      }

   }

   static {
      sequences[0] = new int[]{1, 1, 6, 6, 2, 5, 2, 5, 8};
      sequences[1] = new int[]{1, 2, 6, 5, 1, 2, 6, 5, 8};
      sequences[2] = new int[]{1, 5, 6, 2, 1, 5, 6, 2, 8};
      matched = new boolean[3];
      progress = new int[3];
      reset();
   }
}
