/*
 * Pools index-based read-only iterators over lists so a loop need not allocate a new one.
 * getReadOnly takes an iterator from the shared deque, or makes one if it is empty, and binds it
 * to a list; when hasNext finds the list exhausted, the iterator hands itself back through
 * finished, which unbinds it and re-queues it. Both pool operations lock on the deque. An iterator
 * has to be run to the end before it can be rebound, or setList throws.
 */
package net.elravan.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IteratorCache {
   /**
    * Pre-filled with 1000 iterators in the static initializer; every access in this class
    * synchronizes on this deque.
    */
   public static Deque<IteratorCache.IteratorReusable<Object>> dequeIterators = new ArrayDeque();
   private static int[] constants;

   private static void initConstants() {
      constants = new int[2];
      constants[0] = (35 ^ 38) << "   ".length() & ~((79 ^ 120) << "   ".length());
      constants[1] = ((48 ^ 91) << " ".length() ^ 102 + 169 - 208 + 108) << "   ".length();
   }

   /**
    * Clears the list reference so pooled iterators do not keep lists reachable; the iterator is
    * simply dropped when the pool already holds more than 1000.
    */
   public static void finished(IteratorCache.IteratorReusable<Object> iterator) {
      synchronized(dequeIterators) {
         if(isLessOrEqual(dequeIterators.size(), constants[1])) {
            iterator.setList(null);
            dequeIterators.addLast(iterator);
         }

      }
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   /**
    * The returned iterator has no remove, and once hasNext reports false it is back in the pool,
    * so callers should not keep using it after that.
    */
   public static Iterator<Object> getReadOnly(List list) {
      synchronized(dequeIterators) {
         IteratorCache.IteratorReusable<Object> iterator = dequeIterators.pollFirst();
         if(isNull(iterator)) {
            iterator = new IteratorCache.IteratorReadOnly();
         }

         iterator.setList(list);
         return iterator;
      }
   }

   private static boolean isLessOrEqual(int left, int right) {
      return left <= right;
   }

   static {
      initConstants();
      // Pre-fill the pool with reusable iterators
      int i = constants[0];

      while(!isGreaterOrEqual(i, constants[1])) {
         dequeIterators.add(new IteratorCache.IteratorReadOnly());
         ++i;
      }

   }

   private static boolean isGreaterOrEqual(int left, int right) {
      return left >= right;
   }

   public interface IteratorReusable<E> extends Iterator<E> {
      void setList(List<E> list);
   }

   public static class IteratorReadOnly implements IteratorCache.IteratorReusable<Object> {
      public boolean hasNext;
      public List<Object> list;
      public int index;
      /**
       * Three message strings, decrypted once at class load and used for the exception texts in
       * setList and remove.
       */
      private static String[] strings;
      private static int[] constants;

      private static void initConstants() {
         constants = new int[5];
         constants[0] = ((105 ^ 122) << (" ".length() << " ".length()) ^ (232 ^ 185)) << " ".length() & ((25 ^ 46 ^ (170 ^ 191) << " ".length()) << " ".length() ^ -" ".length());
         constants[1] = " ".length();
         constants[2] = " ".length() << " ".length();
         constants[3] = "   ".length();
         constants[4] = " ".length() << "   ".length();
      }

      /**
       * Mode value 2 is Cipher.DECRYPT_MODE; the key is the MD5 hash of the key string, and any
       * failure prints the stack trace and yields null.
       */
      private static String decryptBlowfish(String encoded, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      private static boolean isNonZero(int value) {
         return value != 0;
      }

      private static String decryptDes(String encoded, String key) {
         try {
            // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      @Override
      public boolean hasNext() {
         // Reads only the cached flag kept by setList and next, not the list itself.
         if(!isZero(this.hasNext?1:0)) {
            return this.hasNext;
         } else {
            // Exhausted: hand this iterator back to the pool
            IteratorCache.finished(this);
            return constants[0] != 0;
         }
      }

      @Override
      public void setList(List<Object> newList) {
         // Rebinding while elements remain throws, naming both the old and new list, which catches
         // an iterator reused before its previous loop finished.
         if(isNonZero(this.hasNext?1:0)) {
            throw new RuntimeException(String.valueOf((new StringBuilder(strings[constants[0]])).append(this.list).append(strings[constants[1]]).append(newList)));
         } else {
            this.list = newList;
            this.index = constants[0];
            // hasNext starts true only for a non-null, non-empty list; an empty list leaves it
            // false, so the first hasNext call returns the iterator to the pool.
            this.hasNext = (isNotNull(newList) && isLess(this.index, newList.size()) ? constants[1] : constants[0]) != 0;
         }
      }

      private static boolean isZero(int value) {
         return value == 0;
      }

      @Override
      public Object next() {
         // Past the end this returns null instead of throwing NoSuchElementException.
         if(isZero(this.hasNext?1:0)) {
            return null;
         } else {
            Object element = this.list.get(this.index);
            this.index += constants[1];
            // The size is re-read on each step, so elements added to the list during iteration are
            // still reached.
            this.hasNext = (isLess(this.index, this.list.size()) ? constants[1] : constants[0]) != 0;
            return element;
         }
      }

      private static boolean isNotNull(Object object) {
         return object != null;
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException(strings[constants[2]]);
      }

      private static boolean isLess(int left, int right) {
         return left < right;
      }

      private static void initStrings() {
         strings = new String[constants[3]];
         strings[constants[0]] = decryptDes("czCKXf/9NeJ0GpJNGQBf9g3fhPUXVe4N+GFRkEOy2V4=", "VYNrz");
         strings[constants[1]] = decryptBlowfish("Dui4hPqLeHuYDGPQHxwIQQ==", "ufSrX");
         strings[constants[2]] = decryptDes("eStC2WLDNm4=", "JIHTI");
      }

      static {
         initConstants();
         initStrings();
      }
   }
}
