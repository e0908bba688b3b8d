package org.apache.cordova.FilmsQuiz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.GameHelper;
import com.testflightapp.lib.TestFlight;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.cordova.Config;
import org.apache.cordova.DroidGap;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class FilmsQuiz extends DroidGap implements GameHelper.GameHelperListener
{

    protected GameHelper mHelper;
    private String[] mAdditionalScopes;
    // Request code passed to the games UI. This code is passed to
    // onActivityResult to identify the response.
    private static final int REQUEST_LEADERBOARD = 1982;
    // Requested clients. By default, that's just the games client.
    protected int mRequestedClients = CLIENT_GAMES;
    public static final int CLIENT_GAMES = 0x01;
    
	// Comprobamos si sigue conectado
	@Override
	protected void onStart()
	{
		super.onStart();
		mHelper.onStart(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		mHelper.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		super.onActivityResult(requestCode, responseCode, intent);
		mHelper.onActivityResult(requestCode, responseCode, intent);
	}
	
	@JavascriptInterface public boolean isConnected()
	{
		GamesClient gamesClient = mHelper.getGamesClient();
		// Cargamos el diccionario de logros una vez se conecta
		mHelper.loadAchievementsPercentDictionary();
		return gamesClient.isConnected();
	}
	
	@JavascriptInterface public void login() { mHelper.beginUserInitiatedSignIn(); }
	@JavascriptInterface public void signOut() { mHelper.signOut(); }
	
	@JavascriptInterface public void showAchievements()
    {
	    Intent intent = mHelper.getAchievementsIntent();
		startActivityForResult(intent, REQUEST_LEADERBOARD);
    }
	
	@JavascriptInterface public void showLeaderboard(String LEADERBOARD_ID)
	{
	    Intent intent = mHelper.getLeaderboardIntent(LEADERBOARD_ID);
		startActivityForResult(intent, REQUEST_LEADERBOARD);
	}
	
	public void onSignInFailed()
    {
		appView.sendJavascript("window.basetis.filmsquiz.verifyGameCenterSignIn()");
        System.out.println("onSignInFailed");
    }

    public void onSignInSucceeded()
    {
		appView.sendJavascript("window.basetis.filmsquiz.verifyGameCenterSignIn()");
    	System.out.println("onSignInSucceeded");
    }

	// Funciones de comprobaciones de logros y marcadores
    // Get achievements percent obtained dictionary
    @JavascriptInterface public void getAchievementsPercentObtained()
    {
        // Rellenamos el diccionario
        mHelper.loadAchievementsPercentDictionary();
		
		// Sacamos por consola los logros obtenidos
		android.util.Log.d("AchievementsDictionary", "El contenido del diccionario achievementsPercent es: " + mHelper.achievementsPercent);
 
    }
    
   	@JavascriptInterface public int getAchievementPercentObtained(String achievementID)
   	{
   		android.util.Log.d("AchievementsDictionary", "achievementID:  " + achievementID);
	    // Obtenemos el valor asociado al dictionario
	    int achievementPercent = mHelper.achievementsPercent.get(achievementID);
		
	    android.util.Log.d("AchievementsDictionary", "El porcentaje de logro que hemos conseguido para el logro " + achievementID + " es: " + achievementPercent);
	    
	    // Devolvemos dicho valor
		return achievementPercent;
	}
	
	@JavascriptInterface public void reloadAchievementsPercentDictionary()
	{
		android.util.Log.d("DICCLOAD", "reloadAchievementsPercentDictionary function");
		mHelper.loadAchievementsPercentDictionary();
	}
	
	// Achievements
    @JavascriptInterface public void reportAchievement(String ACHIEVEMENT_ID)
    {
        mHelper.getGamesClient().unlockAchievement(ACHIEVEMENT_ID);
    }
    
    @JavascriptInterface public void reportAchievementPercent(final String ACHIEVEMENT_ID, final int PERCENT)
    {
    	mHelper.getGamesClient().incrementAchievement(ACHIEVEMENT_ID, PERCENT);
    }
	
	@JavascriptInterface public void reportScore(String LEADERBOARD_ID, final int SCORE) 
	{ 
		mHelper.getGamesClient().submitScore(LEADERBOARD_ID, SCORE);
	}

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Podemos depurar WebView con chrome://inspect desde Chrome si estamos en Kit Kat y la app es depurable
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
		{
			WebView.setWebContentsDebuggingEnabled(true);
		}
		
		// Incluimos TestFlight de Beta Tracking
	    TestFlight.takeOff(this.getActivity().getApplication(), "YOUR_TESTFLIGHT_APP_TOKEN");
		super.onCreate(savedInstanceState);
		
	    // Create the helper
	    mHelper = new GameHelper(this);
	    // Configuramos el clientRequested para poder acceder a achievements y leaderboards
	    mHelper.setup(this, mRequestedClients, mAdditionalScopes);

		super.init();
		
		// La variable GameActivity la tendremos en JavaScript para poder ejecutar las funciones de su interfaz (esta clase de Java)
		appView.addJavascriptInterface(this, "GameActivity");

		super.loadUrl(Config.getStartUrl());
	}

	// Copia la DB al directorio Download
	private void copiaDB() throws InterruptedException, IOException
	{
    	File source = new File("/data/data/org.apache.cordova.FilmsQuiz/databases/filmsquiz.db");
        File destino = new File("/sdcard/Download/filmsquiz_6.db");
        long start = System.nanoTime();
        copyFileUsingStream(source, destino);
        System.out.println("Time taken by Stream Copy = "+(System.nanoTime()-start));
	}
    
    private static void copyFileUsingStream(File source, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null) is.close();
            if (os != null) os.close();
        }
    }
 
    // Limpia los logros almacenados para cierto usuario
    
    @JavascriptInterface
    public void resetAchievements()
    {
        // Si estÃ¡ logeada
        if (mHelper.isSignedIn())
        {
            // Extraemos el nombre de la cuenta y los Ã¡mbitos para el Async Task
            String accountName = mHelper.getGamesClient().getCurrentAccountName();
            String scopes = mHelper.getScopes();
            
            // Pasamos el contexto (this), nombre de la cuenta y los Ã¡mbitos
            new ResetterTask(this, accountName, scopes).execute((Void)null);
        }
    }

    private class ResetterTask extends AsyncTask<Void, Void, Void>
    {
        public Context mContext;
        public String mAccountName;
        public String mScope;
        
        public ResetterTask(Context con, String name, String sc)
        {
            this.mContext = con;
            this.mAccountName = name;
            this.mScope = sc;
        }            

        protected Void doInBackground(Void... params)
        {
            try
            {
                String LogTag = null;
                // Obtenemos el token de acceso
                String accesstoken = GoogleAuthUtil.getToken(mContext, mAccountName, mScope);
                // Usamos el token para crear un cliente HTTP
                HttpClient client = new DefaultHttpClient();
                // Reseteamos los logros
                HttpPost post = new HttpPost(System.getProperty("filmsquiz.googleapis", "https://www.googleapis.com")
                    + "/games/v1management/achievements/reset?access_token="
                    + accesstoken);
                client.execute(post);
                client.getConnectionManager().shutdown();
                Log.w(LogTag, "Reset achievements done.");
            }
            catch (Exception ex)
            {
                String LogTag = null;
                Log.e(LogTag, "Failed to reset: " + ex.getMessage(), ex);
            }
            return null;
        }

        protected void onPostExecute(Void param)
        {
            // Mostramos los logros
        	Intent intent = mHelper.getGamesClient().getAchievementsIntent();
			startActivityForResult(intent, 0);
            
        }
    }

}
