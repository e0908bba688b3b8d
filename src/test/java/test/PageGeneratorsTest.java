/*
 * Runs each page generator, crearBobinas and crearPeliculas, as a separate JVM with this test's
 * classpath. The working directory is a temporary folder, and the test then reads the HTML pages
 * written into fbBobinas or fbPeliculas there. crearPeliculas reads the CSVBobina files that
 * writeReels puts in the folder first. A missing file must give a nonzero exit code and be named
 * in the program's output.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each page generator run as its users run it: a JVM of its own in the folder that holds the input. */
public class PageGeneratorsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String output;

    /** Runs the program and returns its exit code; what it printed is left in output. */
    private int run(Class<?> program) throws IOException, InterruptedException {
        // The child process uses the same java binary and classpath as the test. Its working
        // directory is the temporary folder, so relative input and output paths resolve there.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), program.getName())
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe while the
        // test waits for it to exit.
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return process.waitFor();
    }

    private String page(String path) throws IOException {
        return new String(Files.readAllBytes(folder.getRoot().toPath().resolve(path)), StandardCharsets.UTF_8);
    }

    @Test
    public void crearBobinasWritesAPagePerReelAndLanguage() throws Exception {
        // crearBobinas needs no input file in the folder.
        assertEquals(0, run(crearBobinas.class));
        assertEquals(18, new File(folder.getRoot(), "fbBobinas").list().length);
        String page = page("fbBobinas/bobina_22_en.html");
        assertTrue(page.contains("<title>Reel 2</title>"));
        assertTrue(page.contains("og:url\" content=\"http://games.example/fb/bobina_22_en.html\""));
        assertTrue(page.contains("og:description\" content=\"Reel 2 description\""));
    }

    private void writeReels(int... reels) throws IOException {
        for (int reel : reels) {
            // Ten columns: the original title, the Spanish title, six empty ones, then pista and
            // track.
            StringBuilder csv = new StringBuilder("original,spanish,c2,c3,c4,c5,c6,c7,pista,track\n");
            for (int film = 1; film <= 25; film++) {
                // Reel 2, film 3 gives the row "Film 3,Pelicula 3,,,,,,,Pista 2-3,Track 2-3"; the
                // pages below are checked against these values.
                csv.append("Film ").append(film).append(",Pelicula ").append(film).append(",,,,,,,")
                        .append("Pista ").append(reel).append('-').append(film).append(",")
                        .append("Track ").append(reel).append('-').append(film).append('\n');
            }
            Files.write(folder.getRoot().toPath().resolve("CSVBobina" + reel + ".csv"), csv.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void crearPeliculasWritesEachFilmWithItsOwnTrack() throws Exception {
        writeReels(1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals(0, run(crearPeliculas.class));
        // Nine reels of 25 films, each film in Spanish and English: 9 * 25 * 2 = 450 pages.
        assertEquals(450, new File(folder.getRoot(), "fbPeliculas").list().length);
        String spanish = page("fbPeliculas/pelicula_2_3_es.html");
        assertTrue(spanish.contains("<title>Pelicula 3 de la Bobina 2</title>"));
        assertTrue(spanish.contains("og:url\" content=\"http://games.example/fb/pelicula_2_3_es.html\""));
        // The Spanish page takes its description from the pista column, and the English page from
        // the track column.
        assertTrue(spanish.contains("og:description\" content=\"Pista 2-3\""));
        String english = page("fbPeliculas/pelicula_9_25_en.html");
        assertTrue(english.contains("og:url\" content=\"http://games.example/fb/pelicula_9_25_en.html\""));
        assertTrue(english.contains("og:description\" content=\"Track 9-25\""));
    }

    @Test
    public void crearPeliculasReportsAMissingReel() throws Exception {
        // Reel 5 is left out, so CSVBobina5.csv does not exist.
        writeReels(1, 2, 3, 4, 6, 7, 8, 9);
        assertNotEquals(0, run(crearPeliculas.class));
        // The output is passed as the assertion message, so a failure shows what the program
        // printed.
        assertTrue(output, output.contains("CSVBobina5.csv"));
    }
}
