/*
 * Downloads one episode package into a cached file as a background AsyncJob. doInBackground stops
 * at the first step that does not return Ok: it fetches episode XML for a signed URL and key, asks
 * the server for the file size, frees storage if needed, fetches the last 320 KiB with a Range
 * request, and then streams the whole file from the start. Byte counts go to the DownloadRequest,
 * and phase changes reach the DownloadListener2 through publishProgress as Long triples.
 * onPostExecute publishes Done and shows a toast for failures, and onCancelled deletes the partial
 * file.
 */
package kr.co.sysavan.pinkfongtv;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.pinkfongtv.media.EpisodeFile;
import kr.co.sysavan.pinkfongtv.media.EpisodeFileSelector;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;

public class NpkDownloader extends AsyncJob<Long, Long, DownloadResult> {
    private static final String TAG = NpkDownloader.class.getSimpleName();
    private static final int BUFFER_SIZE = 64 * 1024;
    /**
     * One client serves every download and is configured once by the static block below.
     */
    private static OkHttpClient httpClient = new OkHttpClient();
    /**
     * The signed file URL, filled in by requestNpkInfo2 and then used by the size, tail and full
     * requests.
     */
    private String url = null;
    /**
     * Receives byte counts from both transfer passes. It must be set before the job runs, because
     * the transfer loops call it without a null check.
     */
    private DownloadRequest progress;
    /**
     * Counts only the bytes of the full pass. downloadNpk zeroes it, and the final check in
     * doInBackground compares it with totalSize.
     */
    private long downloadedBytes = 0;
    private long totalSize = 0;
    private DownloadListener2 callback = null;
    /**
     * The last published phase. It starts at Pending and is set to Done by onPostExecute or
     * onCancelled.
     */
    private DownloadState state = DownloadState.Pending;
    private final NpkDownload cache;

    public NpkDownloader(NpkDownload cache){
        this.cache = cache;
    }

    static {
        // HTTP Client
        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        // Runs once when the class loads, so every NpkDownloader shares these timeouts, the TLS
        // socket factory and the hostname verifier.
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
        configureTls(httpClient);
        httpClient.setHostnameVerifier(new SystemHostnameVerifier());
    }

    public void setCallback(DownloadListener2 callback) {
        this.callback = callback;
    }

    public DownloadState getState() { return state; }

    public void setProgress(DownloadRequest progress) {
        this.progress = progress;
    }

    @Override
    protected DownloadResult doInBackground(Long... ids) {
        DownloadResult result = DownloadResult.UnknownFailed;

        // A job that is cancelled before it starts returns Canceled without making any network
        // call.
        if (isCancelled()) {
            result = DownloadResult.Canceled;
        } else {
            try {
                // Get Episode Info(Signed URL) & Request Signed file size
                result = requestNpkInfo2();
                // Each step must succeed before the next one runs, because later steps rely on the
                // url and totalSize set here.
                if (result != DownloadResult.Ok) {
                    return result;
                }
                result = requestFileSize2();
                if (result != DownloadResult.Ok) {
                    return result;
                }

                // 저장 공간이 부족하면 가장 처음 항목을 지운다.
                ensureStorage();

                // Get remaining last file from offset to bottom
                result = requestLastPart2();
                if (result != DownloadResult.Ok) {
                    return result;
                }

                // Request file
                result = downloadNpk();
            }catch (IOException e){
                // I/O errors from any step become ConnectionFailed, and any other exception
                // becomes UnknownFailed.
                Logger.e(TAG, "", e);
                result = DownloadResult.ConnectionFailed;
            }catch (Exception e){
                Logger.e(TAG, "", e);
                result = DownloadResult.UnknownFailed;
            }

            // Cancellation overrides any result. Otherwise an Ok run must have read exactly
            // totalSize bytes, so a stream that ends at 900 of 1000 bytes becomes UnknownFailed.
            if (isCancelled()) {
                result = DownloadResult.Canceled;
            } else if (result == DownloadResult.Ok && downloadedBytes != totalSize) {
                result = DownloadResult.UnknownFailed;
            }
        }

        return result;
    }

    /**
     * Removes at most one ticket item per call, when the file is larger than free space or free
     * space is at most 104857600 bytes (100 MiB). It does not check again afterwards, so
     * requestLastPart2 and downloadNpk repeat the space test.
     */
    private void ensureStorage() {
        long freeSpace = FileUtil.getFreeSpace(FileUtil.getDirectory(AppConfig.downloadDir).getAbsoluteFile());
        if (totalSize > freeSpace || freeSpace <= 104857600L ) {
            TicketManager.getInstance().removeFirstItem();
        }
    }

    /**
     * Fetches the whole file and writes it through the cache file handle. It returns StorageFailed
     * when the file exceeds free space or external storage is unavailable. A failure while reading
     * is logged and leaves UnknownFailed, and both streams are closed in every case.
     */
    private DownloadResult downloadNpk() throws IOException {
        DownloadResult result = DownloadResult.UnknownFailed;
        boolean isMounted = AppUtils.isExternalStorageAvailable();
        long freeSpace = FileUtil.getFreeSpace(FileUtil.getDirectory(AppConfig.downloadDir).getAbsoluteFile());

        if (totalSize > freeSpace || !isMounted) {
            result = DownloadResult.StorageFailed;
        } else {
            // Zeroed so that the count covers only this pass.
            downloadedBytes = 0;
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    ;
            Response response = httpClient.newCall(request.build()).execute();

            Logger.d(TAG, "requestNpkFile(), request = " + url);
            RandomAccessFile randomAccessFile = cache.openFile();
            InputStream inputStream = null;
            try {
                inputStream = response.body().byteStream();
                result = downloadTo(inputStream, randomAccessFile);
            } catch (Exception ex) {
                Logger.e(TAG, "", ex);
            } finally {
                AppUtils.closeQuietly(inputStream);
                AppUtils.closeQuietly(randomAccessFile);
            }
        }

        return result;
    }

    /**
     * Copies the stream in 64 KiB reads until it ends or the job is cancelled, adding each chunk
     * to downloadedBytes and to progress. A cancelled loop still returns Ok, and doInBackground
     * then turns that into Canceled.
     */
    private DownloadResult downloadTo(InputStream in, RandomAccessFile out) throws IOException {
        DownloadResult result = DownloadResult.Ok;
        int percentage = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        while (!isCancelled()) {
            int bytes = in.read(buffer, 0, BUFFER_SIZE);
            if (bytes == -1) {
                break;
            }
            out.write(buffer, 0, bytes);
            downloadedBytes += bytes;
            progress.addBytes(bytes);

            // Progress is measured in hundredths of a percent and published only when that value
            // changes. For example, with totalSize 50,000,000, the first 65,536-byte read gives
            // 65536*10000/50000000 = 13.
            int newPercentage = (int)(downloadedBytes * 10000 / totalSize);
            if( newPercentage != percentage ) {
                state = DownloadState.DownloadingNow;
                publishState(state, downloadedBytes, totalSize);
                percentage = newPercentage;
            }
        }

        return result;
    }

    /**
     * Fetches the episode XML and lets EpisodeFileSelector parse it and pick one file. A
     * non-success status, a parse error, or a picked file with an empty url or key all give
     * NotFound. Otherwise the url and key are stored and Ok is returned.
     */
    private DownloadResult requestNpkInfo2() throws IOException {
        Logger.d(TAG, "requestNpkInfo(), request = " + cache.episodeUrl);
        Request.Builder request = new Request.Builder()
                .url(cache.episodeUrl)
                .cacheControl(CacheControl.FORCE_NETWORK)
                ;
        Response response = httpClient.newCall(request.build()).execute();

        DownloadResult result = DownloadResult.NotFound;
        if (!response.isSuccessful()) {
            // statusCode != OK
            result = DownloadResult.NotFound;
        } else {
            String xml = response.body().string();

            EpisodeFile file;
            try {
                // parse response
                file = EpisodeFileSelector.getInstance().pickFile(EpisodeFileSelector.getInstance().parseEpisodeFiles(xml));
                if (file == null || TextUtils.isEmpty(file.url) || TextUtils.isEmpty(file.key)) {
                    throw new IllegalStateException("signedUrl is empty");
                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
                return result;
            }

            setUrl( file.url );
            updateKey(file.key);

            Logger.d(TAG, "requestNpkInfo(), signed_url = " + url);

            result = DownloadResult.Ok;
        }

        return result;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private void updateKey(String key) {
        // An unchanged key keeps the cached bytes as they are. On a change, the file is deleted
        // before setKey, so the new key is never paired with the old bytes.
        if( !(cache.key.equals(key))){
            // key가 바뀌면 파일이 다른 것이다. 기존 파일을 지운다.
            cache.deleteFile();
            cache.setKey(key);
        }
    }

    /**
     * Keeps totalSize and the cached record's size in step.
     */
    private void setTotalSize(long newSize){
        totalSize = newSize;
        cache.setSize(totalSize);
    }

    /**
     * Passing null key and trust managers to init makes JSSE use its defaults. If setup throws,
     * the trace is printed and the client keeps its own socket factory.
     */
    private static void configureTls(OkHttpClient client) {
        try {
            // Use the platform's default trust managers
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
        // Removes the partial cached file and publishes Done with the counts reached so far.
        Logger.i(TAG, "onCancelled");
        cache.deleteFile();

        state = DownloadState.Done;
        publishState(state, downloadedBytes, totalSize);
    }

    /**
     * Packs the phase as its ordinal in the first Long, followed by downloaded and total bytes.
     * onProgressUpdate reverses this packing on the callback side.
     */
    private void publishState(DownloadState newState, long download, long total) {
        publishProgress((long)newState.ordinal(), download, total);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if(callback != null) {
            callback.onProgress(this, DownloadState.values()[values[0].intValue()], values[1], values[2]);
        }
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        // Done is published first. Then a toast is shown for the failure results: Ok, Canceled and
        // NotFinished show none, and ParserFailed and NotFound share one message.
        state = DownloadState.Done;
        publishState(state, downloadedBytes, totalSize);

        if(result == DownloadResult.ConnectionFailed) {
            AppUtils.showToast(R.string.network_not_good);
        }
        else if(result == DownloadResult.ParserFailed) {
            AppUtils.showToast(R.string.download_fail_not_found);
        }
        else if(result == DownloadResult.NotFound) {
            AppUtils.showToast(R.string.download_fail_not_found);
        }
        else if(result == DownloadResult.UnknownFailed) {
            AppUtils.showToast(R.string.download_fail_etc);
        }
        else if(result == DownloadResult.StorageFailed) {
            AppUtils.showToast(R.string.download_fail_storagefailed);
        }
    }

    /**
     * Learns the file size from the signed URL. A non-success status or an unknown length (-1, as
     * with chunked replies) gives NotFound. Otherwise the size is stored and Done_GetfileSize is
     * published.
     */
    private DownloadResult requestFileSize2() throws IOException {
        Logger.d(TAG, "requestFileSize(), request = " + url);
        Request.Builder request = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                ;
        // A HEAD request: only the Content-Length of the reply is needed.
        request.head();
        Response response = httpClient.newCall(request.build()).execute();

        DownloadResult result = DownloadResult.NotFound;
        if (!response.isSuccessful()) {
            result = DownloadResult.NotFound;
        } else {
            long fileSize = response.body().contentLength();
            if (fileSize == -1) { // Chunked
                result = DownloadResult.NotFound;
            } else {
                setTotalSize(fileSize);

                state = DownloadState.Done_GetfileSize;
                publishState(state, downloadedBytes, totalSize);
                result = DownloadResult.Ok;
            }
        }

        return result;
    }

    // 마지막 구간 320K 만 내려받는다.
    private static long resumeOffset(long size){
        // 327680 is 320 * 1024. A 1,000,000-byte file gives offset 672,320, and a file of 327,680
        // bytes or less gives 0, so the whole file is fetched.
        long range = 327680L;
        return size <= range ? 0 : size - range;
    }

    /**
     * Requests the bytes from resumeOffset to the end with an open-ended Range header and writes
     * them at the same offset in the cache file. The space and mount checks match those in
     * downloadNpk.
     */
    private DownloadResult requestLastPart2() throws IOException {
        DownloadResult result = DownloadResult.UnknownFailed;
        boolean isMounted = AppUtils.isExternalStorageAvailable();
        long freeSpace = FileUtil.getFreeSpace(FileUtil.getDirectory(AppConfig.downloadDir).getAbsoluteFile());

        if (totalSize > freeSpace || !isMounted) {
            result = DownloadResult.StorageFailed;
        } else {
            long offset = resumeOffset(totalSize);
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    ;
            request.header("Range", String.format(Locale.US, "bytes=%d-", offset));
            Logger.d(TAG, "requestLastPart(), Range = " + offset);

            Response response = httpClient.newCall(request.build()).execute();

            // progress records the offset before any tail bytes are counted.
            progress.setOffset( offset );

            RandomAccessFile randomAccessFile = cache.openFile();
            randomAccessFile.seek(offset);
            InputStream inputStream = null;
            try {
                inputStream = response.body().byteStream();
                result = downloadRemainder(inputStream, randomAccessFile);
            } catch (Exception ex) {
                Logger.e(TAG, "", ex);
            } finally {
                AppUtils.closeQuietly(inputStream);
                AppUtils.closeQuietly(randomAccessFile);
            }
        }

        return result;
    }

    /**
     * Uses the same loop as downloadTo, but counts bytes only on progress and not in
     * downloadedBytes. The tail therefore never affects the published counts or the final size
     * check.
     */
    private DownloadResult downloadRemainder(InputStream in, RandomAccessFile out) throws IOException {
        DownloadResult result = DownloadResult.Ok;
        byte[] buffer = new byte[BUFFER_SIZE];
        while (!isCancelled()) {
            int bytes = in.read(buffer, 0, BUFFER_SIZE);
            if (bytes == -1) {
                break;
            }

            out.write(buffer, 0, bytes);
            progress.addRemainingBytes(bytes);
        }
        return result;
    }

}
