/*
 * Reads film clues from nine per-reel CSV files and writes one HTML page per film, reel and
 * language, with Open Graph metadata for a film object and the same user-agent redirect script as
 * the reel pages. getMovies and getTracks each reopen every CSVBobina<n>.csv, skip its header and
 * return one flat array holding all Spanish values followed by all original-language values. main
 * takes the track array and, through three nested loops over language, reel and film, maps each
 * position to an index into it, producing 2 × 9 × 25 = 450 files.
 */
package test;

import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class crearPeliculas {

    public static void main(String[] args) throws Exception {

        int totalNumBobinas = 9;
        crearPeliculas obj = new crearPeliculas();
        obj.getMovies(totalNumBobinas);
        String[] pistasPeliculas = obj.getTracks(totalNumBobinas);
        // Must equal the number of data rows in each CSV, because the index below assumes every
        // reel contributes exactly 25 tracks in file order.
        int totalNumPeliculasEnBobina = 25;
        int[] idNumBobina = new int[]{1,2,3,4,5,6,7,8,9};
        // Order matters: lang 0 ("es") reads the Spanish half of the track array and lang 1 ("en")
        // the original half; nameByLang, familyNameByLang and descriptionByLang follow the same
        // order.
        String[] idiomas = {"es","en"};
        String[] nameByLang = {"Pelicula","Film","pelicula","film"};
        String[] familyNameByLang = {"Bobina","Reel"};
        String[] descriptionByLang = {"descripción","description"};
        for (int lang = 0; lang < idiomas.length; lang++){
            for (int numBobina = 1; numBobina <= totalNumBobinas; numBobina++) {
                for (int numPeliculaInBobina = 1; numPeliculaInBobina <= totalNumPeliculasEnBobina; numPeliculaInBobina++) {
                    File outputFolder = new File("fbPeliculas");
                    outputFolder.mkdir();
                    // Combines reel id, film number and language, e.g. reel 2, film 3, lang 1
                    // gives pelicula_2_3_en.html.
                    File f = new File(outputFolder,"pelicula_" + idNumBobina[numBobina-1] + "_" + numPeliculaInBobina + "_" +
                            idiomas[lang] + ".html");
                    BufferedWriter bw = new BufferedWriter(new FileWriter(f));
                    bw.write("<html>\n");
                    bw.write("  <head prefix=\"og: http://ogp.me/ns# fb: http://ogp.me/ns/fb# filmsquiz: http://ogp.me/ns/fb/filmsquiz#\">\n");
                    bw.write("      <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
                    bw.write("          <title>" + nameByLang[lang] + " " + numPeliculaInBobina + " de la " + familyNameByLang[lang] + " " + numBobina + "</title>\n");
                    bw.write("          <meta property=\"og:locale\" content=\"en_US\" />\n");
                    bw.write("          <meta property=\"og:locale:alternate\" content=\"en_GB\" />\n");
                    bw.write("          <meta property=\"og:locale:alternate\" content=\"es_ES\" />\n");
                    bw.write("          <meta property=\"og:locale:alternate\" content=\"ca_ES\" />\n");
                    bw.write("          <meta property=\"fb:app_id\" content=\"YOUR_FACEBOOK_APP_ID\">\n");
                    // tracks hold all Spanish entries first, then all original ones (9 reels x 25 films each)
                    int index = numPeliculaInBobina - 1 + (numBobina - 1) * totalNumPeliculasEnBobina + (lang * 225);
                    bw.write("          <meta property=\"og:title\" content=\"" + nameByLang[lang] + " " + numPeliculaInBobina + " de la " + familyNameByLang[lang] + " " + numBobina + "\">\n");
                    // & is escaped before " so the ampersand inside &quot; is not turned into
                    // &amp;quot;; escaping quotes keeps a clue from ending the content attribute
                    // early.
                    bw.write("          <meta property=\"og:description\" content=\"" + pistasPeliculas[index].replace("&", "&amp;").replace("\"", "&quot;") + "\">\n");
                    bw.write("          <meta property=\"og:image\" content=\"http://games.example/fb/imagenes_fq/PersonajePistas.png\">\n");
                    bw.write("          <meta property=\"og:url\" content=\"http://games.example/fb/pelicula_" + idNumBobina[numBobina-1] + "_" + numPeliculaInBobina + "_" +
                            idiomas[lang] + ".html\">\n");
                    // Declares a film object, where the reel pages declare filmsquiz:reel.
                    bw.write("          <meta property=\"og:type\" content=\"filmsquiz:film\">\n");
                    bw.write("  </head>\n");

                    bw.write("  <body>\n");
                    bw.write("      <script type=\"text/javascript\">\n");
                    bw.write("          var isAndroid=false;\n");
                    bw.write("          var isApple=false;\n");
                    bw.write("          var isBrowser=false;\n");
                    bw.write("          if (navigator.userAgent.match(/Android/i)){\n");
                    bw.write("              isAndroid=true;\n");
                    bw.write("          } else if(navigator.userAgent.match(/iPhone/i)\n");
                    bw.write("              || navigator.userAgent.match(/iPad/i)\n");
                    bw.write("              || navigator.userAgent.match(/iPod/i)){\n");
                    bw.write("              isApple=true;\n");
                    bw.write("          }else{\n");
                    bw.write("              isBrowser=true\n");
                    bw.write("          }\n");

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
                    // Each page is closed before the next is opened, so at most one writer is open
                    // at a time.
                    bw.close();
                }
            }
        }
    }
    /* Spanish titles (column 1) of every reel's CSV, followed by the original
       titles (column 0); the header line of each file is skipped. */
    public String[] getMovies(int totalNumBobinas) {
        CSVReader reader;
        // Reset after each file further down, so every CSV's header row is skipped, not only the
        // first file's.
        boolean firstLine = true;
        ArrayList<String> originalMovies = new ArrayList<String>(), spanishMovies = new ArrayList<String>(), reelMovies = new ArrayList<String>();
        try {
            for (int i = 1; i <= totalNumBobinas; i++) {
                // Files are looked up in the working directory as CSVBobina1.csv through
                // CSVBobina<n>.csv; a missing one raises FileNotFoundException, caught below.
                reader = new CSVReader(new FileReader("CSVBobina" + i + ".csv"));
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    // nextLine[] is an array of values from the line
                    if (firstLine) {
                        firstLine = false;
                        continue;
                    }
                    // Each data row needs at least two columns; a shorter row throws
                    // ArrayIndexOutOfBoundsException, which neither catch handles.
                    spanishMovies.add(nextLine[1]);
                    originalMovies.add(nextLine[0]);
                    
                }
                reader.close();
                firstLine = true;
            }
            
            // Merging happens only after every file is read, so an I/O error in any file leaves
            // reelMovies empty and the method returns a zero-length array.
            reelMovies.addAll(spanishMovies);
            reelMovies.addAll(originalMovies);
        
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // toArray fills the pre-sized array and returns it, so its length equals the number of
        // titles.
        String[] movieTitles = new String[reelMovies.size()]; 
        movieTitles = reelMovies.toArray(movieTitles);  
        
        return movieTitles;
    }
    /* Spanish tracks (column 8) of every reel's CSV, followed by the original
       tracks (column 9); the header line of each file is skipped. */
    public String[] getTracks(int totalNumBobinas) {
        CSVReader reader;
        boolean firstLine = true;
        ArrayList<String> originalMovieTracks = new ArrayList<String>(), spanishMovieTracks = new ArrayList<String>(), reelMovieTracks = new ArrayList<String>();
        try {
            for (int i = 1; i <= totalNumBobinas; i++) {
                // Each call rereads every file independently of getMovies, so the two arrays line
                // up only if the files do not change between calls.
                reader = new CSVReader(new FileReader("CSVBobina" + i + ".csv"));
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    // nextLine[] is an array of values from the line
                    if (firstLine) {
                        firstLine = false;
                        continue;
                    }
                    // Rows need at least ten columns here, since column 9 is read as well.
                    spanishMovieTracks.add(nextLine[8]);
                    originalMovieTracks.add(nextLine[9]);
                    
                }
                reader.close();
                firstLine = true;
            }
            
            // As in getMovies, any caught I/O error leaves this list empty; main then fails on its
            // first index into the returned array.
            reelMovieTracks.addAll(spanishMovieTracks);
            reelMovieTracks.addAll(originalMovieTracks);
        
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For nine files of 25 data rows each the array holds 450 tracks, the length main's index
        // formula expects.
        String[] movieTracks = new String[reelMovieTracks.size()]; 
        movieTracks = reelMovieTracks.toArray(movieTracks);  
        
        return movieTracks;
    }
    
}
