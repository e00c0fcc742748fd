/*
 * Unpacks a zip into a target folder entry by entry. Before writing anything for an entry, it
 * rejects any entry whose name resolves outside that folder. Folders are created as they are met,
 * and files are copied through a 1024-byte buffer. The absolute path of a top-level folder
 * starting with "skin" is returned. Any throwable leaves through sneakyThrow unchanged, so callers
 * can receive an IOException that the method does not declare.
 */
package com.pritavo.calculation.common.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
   // returns the extracted top-level "skin" folder, "" if none, "-1" if the zip is missing
   public static String extractZip(String zipPath, String targetPath) {
      try {
         String skinPath = "";
         File file = new File(zipPath);
         // A missing zip returns "-1" without creating the target folder.
         if(!file.exists()) {
            skinPath = "-1";
         } else {
            FileInputStream fis = new FileInputStream(file);
            ZipInputStream in = new ZipInputStream(fis);
            File targetDir = new File(targetPath);
            targetDir.mkdirs();

            try {
               while(true) {
                  ZipEntry entry = in.getNextEntry();
                  if(entry == null) {
                     break;
                  }

                  // The check runs for folder and file entries alike, before either is created.
                  checkEntryName(targetDir, entry.getName());

                  if(entry.isDirectory()) {
                     File fout = new File(targetPath, entry.getName());
                     if(!fout.exists() && !fout.mkdirs()) {
                        throw new IOException("Cannot create folder: " + fout);
                     }

                     in.closeEntry();
                     // For target "/data/x", entry "skin_blue/" has parent "/data/x" and sets
                     // skinPath, while "res/skin/" has parent "/data/x/res" and does not. If
                     // several folders match, the last one wins.
                     if(fout.getParent().equals(targetDir.getAbsolutePath()) && entry.getName().startsWith("skin")) {
                        skinPath = fout.getAbsolutePath();
                     }
                  }

                  if(!entry.isDirectory()) {
                     // the same place checkEntryName checked, with its folders made when the zip lists none
                     File fout2 = new File(targetPath, entry.getName());
                     // Creates the file's folders for zips that list no folder entries before
                     // their files.
                     fout2.getParentFile().mkdirs();
                     FileOutputStream foutStream = new FileOutputStream(fout2);
                     BufferedOutputStream buff = new BufferedOutputStream(foutStream);

                     int b;
                     byte[] buffer = new byte[1024];

                     try {
                        // read returns -1 at the end of the current entry, not the end of the
                        // whole zip.
                        while((b = in.read(buffer)) != -1) {
                           buff.write(buffer, 0, b);
                        }
                     } finally {
                        buff.close();
                     }
                     foutStream.close();
                     in.closeEntry();
                  }
               }
            } finally {
               in.close();
            }
         }

         return skinPath;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   // an entry name must resolve to a location inside the extraction folder
   private static void checkEntryName(File base, String name) throws IOException {
      // Canonical paths resolve "..". With base "/data/x", the name "../y/a" becomes "/data/y/a"
      // and is rejected. The trailing separator in prefix stops "/data/xy/a" from passing as
      // "/data/x".
      String basePath = base.getCanonicalPath();
      String target = new File(base, name).getCanonicalPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      if(!target.equals(basePath) && !target.startsWith(prefix)) {
         throw new IOException("Zip entry outside target folder: " + name);
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      // The cast to T is erased at runtime, so t is thrown as it is. The RuntimeException return
      // type lets callers write "throw sneakyThrow(t)".
      throw (T) t;
   }
}
