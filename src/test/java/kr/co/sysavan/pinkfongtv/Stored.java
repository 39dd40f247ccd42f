package kr.co.sysavan.pinkfongtv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.pinkfongtv.model.RealmHistory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspatcher.VersionData;
import kr.co.sysavan.stub.StubServer;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

/** What the cover screen keeps of the stand-in server's answers, stored through the app's own steps, and read back. */
final class Stored {

	/**
	 * Path under the server's base URL where the cover screen's list files are served; served()
	 * appends the file name.
	 */
	private static final String APP_FILES = "/fs.vendor.example/app/16/";

	private Stored() {
	}

	/**
	 * What the cover screen stores: the lists as served, the tickets and parent info of the
	 * patcher's list file, the history of downloads on disk.
	 */
	static void asTheCoverStoresIt() throws Exception {
		// The patcher's local version is put in place before the ticket manager reloads, since the
		// tickets come from that list file.
		lists(served("tab_channels_0.json"), served("bundles_0.json"));
		VersionData list = new VersionData(Patcher.getInstance());
		list.data = new JSONObject(served("list.json")).getString("data");
		// Private field set by reflection, in place of a version the patcher would load from
		// storage.
		ReflectionHelpers.setField(Patcher.getInstance(), "localVersion", list);
		TicketManager.getInstance().reload();
		TicketManager.getInstance().resetDownloads();
	}

	/** What the cover screen's Channels/Bundles response listeners run with a received list. */
	static void lists(String channelsJson, String bundlesJson) {
		// Channels are stored before bundles, each in its own transaction, on one Realm that is
		// closed afterwards.
		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(new ChannelsDatabaseTransaction(null, channelsJson));
		realm.executeTransaction(new BundlesDatabaseTransaction(null, bundlesJson));
		realm.close();
	}

	/** A finished download, as NpkDownloader leaves it: size recorded, file written. */
	static File download(String uuid, byte[] content) throws Exception {
		// The recorded size equals the file's length, so the download counts as complete.
		NpkDownload.create(uuid).setSize(content.length);
		// The file lies under AppConfig.downloadDir as uuid + ".npk", e.g.
		// "download/ep-1001-02.npk".
		File file = FileUtil.getFile(AppConfig.downloadDir + uuid + ".npk");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file;
	}

	/** The downloaded-episodes history, oldest first. */
	static List<String> history() {
		Realm realm = Realm.getDefaultInstance();
		List<String> uuids = new ArrayList<>();
		// Reads the single history record, so one must exist.
		for (RealmMedia media : realm.where(RealmHistory.class).findFirst().getItems()) {
			uuids.add(media.getUuid());
		}
		// The uuids are copied out first because Realm objects can't be read once their Realm is
		// closed.
		realm.close();
		return uuids;
	}

	/** A data file of the stand-in server, as it lies in stubs/server-data. */
	static String serverFile(String name) throws Exception {
		// The path is relative to the working directory of the test run.
		return new String(Files.readAllBytes(Paths.get("stubs/server-data", name)), StandardCharsets.UTF_8);
	}

	private static String served(String file) throws Exception {
		// Fetched over HTTP rather than read from disk, because the served list differs from the
		// file (its URLs point back at the server).
		try (InputStream in = new URL(StubServer.baseUrl() + APP_FILES + file).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
