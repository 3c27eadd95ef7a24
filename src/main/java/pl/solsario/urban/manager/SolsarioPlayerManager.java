package pl.solsario.urban.manager;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class SolsarioPlayerManager {

	private MediaPlayer mp = null;
	
	/**
	 * Streams speech for the text from the Google Translate TTS endpoint. prepare() blocks until
	 * the stream is ready. Each call releases the previous player and creates a new one, and a
	 * failure sets the shared dialog message instead of throwing.
	 */
	public void playText(String text, String langCode){
		Log.i("SolsarioPalyerManager", text);
		String uri = "http://translate.google.com/translate_tts?tl="+langCode+"&ie=UTF8&q="+Uri.parse(Uri.encode(text));
		try {
			if (mp != null)
				mp.release();
			mp = new MediaPlayer();
			Log.i("SolsarioPlayerManager", " playing: '"+uri+"'");
			mp.setVolume(100, 100);
			mp.setDataSource(uri);
			mp.prepare();
			mp.start();
		} catch (IllegalStateException e) {
			SolsarioDialogManager.setMessage("Internet connection failed.");
			Log.e("SolsarioPlayerManager", "IllegalStateException for: "+text);
			Log.e("SolsarioPlayerManager", e.getMessage());
		} catch (IOException e) {
			SolsarioDialogManager.setMessage("Internet connection failed.");
			Log.e("SolsarioPlayerManager", "IOException for: "+text);
			Log.e("SolsarioPlayerManager", e.getMessage());
		}
	}
	
	/**
	 * Returns false before any playback has started.
	 */
	public boolean isPlaying(){
		if(mp==null)
			return false;
		return mp.isPlaying();
	}
	

}
