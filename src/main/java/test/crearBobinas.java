/*
 * Generates static HTML pages, one per reel and language, each carrying Open Graph metadata for a
 * reel object and a script that redirects the visitor by user agent. Two nested loops walk both
 * languages and the nine reels. The outer index lang selects parallel entries in idiomas,
 * nameByLang and descriptionByLang, and numBobina selects the id from idNumBobina. Each pass
 * creates, fully writes and closes one file, so 2 × 9 = 18 files result.
 */
package test;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class crearBobinas {

    public static void main(String[] args) throws Exception {

        // Must not exceed the length of idNumBobina, because reel n reads idNumBobina[n-1].
        int totalNumBobinas = 9;
        // These ids go into file names and og:url, while titles and images use the 1-based loop
        // counter: reel 7 becomes bobina_28_en.html titled "Reel 7" with image BobinaColor_7.png.
        int[] idNumBobina = new int[]{21,22,23,24,25,26,28,30,34};
        String[] idiomas = {"en","es"};
        // Only the first two entries are reached, as lang runs 0..1, and their order must match
        // idiomas ("en" then "es").
        String[] nameByLang = {"Reel","Bobina","reel","bobina"};
        String[] descriptionByLang = {"description","descripción"};
        for (int lang = 0; lang < idiomas.length; lang++){
            for (int numBobina = 1; numBobina <= totalNumBobinas; numBobina++) {
                // The folder is relative to the working directory; mkdir returns false once it
                // exists, so repeating it each pass does no harm.
                File outputFolder = new File("fbBobinas");
                outputFolder.mkdir();
                File f = new File(outputFolder,"bobina_" + idNumBobina[numBobina-1] + "_" + idiomas[lang] + ".html");
                // FileWriter replaces any existing file of that name, so a rerun regenerates every
                // page.
                BufferedWriter bw = new BufferedWriter(new FileWriter(f));
                bw.write("<html>\n");
                bw.write("  <head prefix=\"og: http://ogp.me/ns# fb: http://ogp.me/ns/fb# filmsquiz: http://ogp.me/ns/fb/filmsquiz#\">\n");
                bw.write("      <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
                bw.write("          <title>" + nameByLang[lang] + " " + numBobina + "</title>\n");
                bw.write("          <meta property=\"og:locale\" content=\"en_US\" />\n");
                bw.write("          <meta property=\"og:locale:alternate\" content=\"en_GB\" />\n");
                bw.write("          <meta property=\"og:locale:alternate\" content=\"es_ES\" />\n");
                bw.write("          <meta property=\"og:locale:alternate\" content=\"ca_ES\" />\n");
                bw.write("          <meta property=\"fb:app_id\" content=\"YOUR_FACEBOOK_APP_ID\">\n");
                bw.write("          <meta property=\"og:title\" content=\"" + nameByLang[lang] + " " + numBobina + "\">\n");            
                // Joins name, number and the language's word, e.g. "Bobina 3 descripción" for lang
                // 1, reel 3.
                bw.write("          <meta property=\"og:description\" content=\"" +  nameByLang[lang] + " " + numBobina + " " + descriptionByLang[lang] + "\">\n");
                bw.write("          <meta property=\"og:image\" content=\"http://games.example/fb/imagenes_fq/BobinaColor_"+numBobina + ".png\">\n");
                // Built from the same id and language as the file name above, so each page's
                // og:url names its own file.
                bw.write("          <meta property=\"og:url\" content=\"http://games.example/fb/bobina_" + idNumBobina[numBobina-1] + "_" + idiomas[lang] + ".html\">\n");
                bw.write("          <meta property=\"og:type\" content=\"filmsquiz:reel\">\n");
                bw.write("  </head>\n");

                bw.write("  <body>\n");
                bw.write("      <script type=\"text/javascript\">\n");
                bw.write("          var isAndroid=false;\n");
                bw.write("          var isApple=false;\n");
                bw.write("          var isBrowser=false;\n");
                // Android is tested first; iPhone, iPad and iPod match case-insensitively, and any
                // other agent counts as a browser.
                bw.write("          if (navigator.userAgent.match(/Android/i)){\n");
                bw.write("              isAndroid=true;\n");
                bw.write("          } else if(navigator.userAgent.match(/iPhone/i)\n");
                bw.write("              || navigator.userAgent.match(/iPad/i)\n");
                bw.write("              || navigator.userAgent.match(/iPod/i)){\n");
                bw.write("              isApple=true;\n");
                bw.write("          }else{\n");
                bw.write("              isBrowser=true\n");
                bw.write("          }\n");

                // Android and browser visitors land on the same page; Android first sees an alert.
                bw.write("          if(isAndroid){\n");
                bw.write("              alert(\"Android Version...Coming soon! ^_^\");\n");
                bw.write("              window.location = 'https://www.facebook.com/ExampleGamesPage';\n");

                bw.write("          }else if(isApple){\n");
                bw.write("              window.location = 'https://itunes.apple.com/us/app/example-app/id000000000?mt=8&uo=4';\n");

                bw.write("          }else{\n");
                bw.write("              window.location = 'https://www.facebook.com/ExampleGamesPage';\n");
                bw.write("          }\n");
                bw.write("      </script>\n");
                bw.write("  </body>\n");

                bw.write("</html>\n");
                // Closing flushes the buffered text; without it the file could be left empty or
                // cut short.
                bw.close();
            }
        }
    }
    
}
