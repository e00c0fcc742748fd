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
   public static String extractZip(String zipPath, String nextPath) {
      try {
         String skinPath = "";
         File file = new File(zipPath);
         if(!file.exists()) {
            skinPath = "-1";
         } else {
            FileInputStream fis = new FileInputStream(file);
            ZipInputStream in = new ZipInputStream(fis);
            File fout0 = new File(nextPath);
            fout0.mkdirs();

            try {
               while(true) {
                  ZipEntry entry = in.getNextEntry();
                  if(entry == null) {
                     break;
                  }

                  checkEntryName(fout0, entry.getName());

                  if(entry.isDirectory()) {
                     File fout = new File(nextPath, entry.getName());
                     if(!fout.exists() && !fout.mkdirs()) {
                        throw new IOException("Cannot create folder: " + fout);
                     }

                     in.closeEntry();
                     if(fout.getParent().equals(fout0.getAbsolutePath()) && entry.getName().startsWith("skin")) {
                        skinPath = fout.getAbsolutePath();
                     }
                  }

                  if(!entry.isDirectory()) {
                     // the same place checkEntryName checked, with its folders made when the zip lists none
                     File fout2 = new File(nextPath, entry.getName());
                     fout2.getParentFile().mkdirs();
                     FileOutputStream foutStream = new FileOutputStream(fout2);
                     BufferedOutputStream Buff = new BufferedOutputStream(foutStream);

                     int b;
                     byte[] buffer = new byte[1024];

                     try {
                        while((b = in.read(buffer)) != -1) {
                           Buff.write(buffer, 0, b);
                        }
                     } finally {
                        Buff.close();
                     }
                     foutStream.close();
                     in.closeEntry();
                  }
               }
            } catch (Exception e) {
               throw e;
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
      throw (T) t;
   }
}
