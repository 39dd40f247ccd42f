package kr.co.sysavan.pinkfongtv.media;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 에피소드의 사용자 중심 다운로드를 위한 선택 엔진
 */
public class EpisodeFileSelector {

    // SINGLETON
    private static EpisodeFileSelector instance = null;

    private EpisodeFileSelector() {

    }

    /**
     * Lazy singleton without synchronization; concurrent first calls can create more than one
     * instance.
     */
    public static EpisodeFileSelector getInstance() {
        if (instance == null) {
            instance = new EpisodeFileSelector();
        }

        return instance;
    }

    // PUBLIC METHODS ======================================================================================================================================================

    /**
     * JSON에서 EpisodeFile 객체 리스트를 파싱
     *
     * @param str JSON 문자열
     * @return EpisodeFile 객체 리스트
     */
    public ArrayList<EpisodeFile> parseEpisodeFiles(String str) throws JSONException {
        return parseEpisodeFiles(new JSONObject(str));
    }

    /**
     * With no "episode_files" (absent or null), a single entry is built from "key" and
     * "signed_url", with mbPerMin 0 and isDefault false. Missing keys throw JSONException.
     */
    public ArrayList<EpisodeFile> parseEpisodeFiles(JSONObject json) throws JSONException {
        final ArrayList<EpisodeFile> episodeFileList = new ArrayList<EpisodeFile>();

        if (!hasEpisodeFiles(json)) {
            // 'episode_files' 정보가 없는 경우, 한 개 파일로 리스트를 만듬
            final EpisodeFile episodeFile = new EpisodeFile();
            episodeFile.key = json.getString("key");
            episodeFile.url = json.getString("signed_url");
            episodeFileList.add(episodeFile);
        } else {
            final JSONArray episodeFilesArray = json.getJSONArray("episode_files");
            // An empty array yields an empty list, which pickFile turns into null.
            if (episodeFilesArray.length() >= 1) {
                for (int i = 0; i < episodeFilesArray.length(); i++) {
                    final EpisodeFile episodeFile = new EpisodeFile();
                    final JSONObject episodeFileJson = episodeFilesArray.getJSONObject(i);
                    episodeFile.key = episodeFileJson.getString("key");
                    episodeFile.url = episodeFileJson.getString("url");
                    episodeFile.mbPerMin = episodeFileJson.getDouble("mb_per_min");
                    episodeFile.isDefault = episodeFileJson.getBoolean("default");
                    episodeFileList.add(episodeFile);
                }
            }
        }

        return episodeFileList;
    }

    /**
     * 에피소드 파일 리스트 중에서 다운로드를 위한 하나의 에피소드 파일을 선택
     *
     * @param episodeFileList 에피소드 파일 리스트
     * @return 하나의 EpisodeFile 객체
     */
    public EpisodeFile pickFile(ArrayList<EpisodeFile> episodeFileList) {
        EpisodeFile episodeFile = null;

        if (episodeFileList != null) {
            if (episodeFileList.size() == 1) {
                episodeFile = episodeFileList.get(0);
            } else if (episodeFileList.size() >= 2) {
                // Below API 16 the smallest file is chosen and any default flag is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // 'default'로 지정된 파일을 기본으로 선택
                    int defaultFileIdx = -1;

                    // Scans every file, so if several are flagged default the last one wins.
                    for (int i = 0; i < episodeFileList.size(); i++) {
                        episodeFile = episodeFileList.get(i);
                        if (episodeFile.isDefault) {
                            defaultFileIdx = i;
                        }
                    }

                    if (defaultFileIdx != -1) {
                        episodeFile = episodeFileList.get(defaultFileIdx);
                    } else {
                        // 'default' 파일이 없는 경우, 용량이 가장 큰 파일을 선택함
                        Collections.sort(episodeFileList, new DescendingSizeComparator(this));
                        episodeFile = episodeFileList.get(0);
                    }
                } else {
                    // API 15 이하 디바이스의 경우, 용량이 가장 작은 파일을 선택함
                    Collections.sort(episodeFileList, new AscendingSizeComparator(this));
                    episodeFile = episodeFileList.get(0);
                }
            }
        }

        return episodeFile;
    }

    // PRIVATE METHODS =====================================================================================================================================================

    /**
     * 'episode_files' 정보 포함 여부 확인
     *
     * @param json JSON 객체
     * @return 에피소드 파일 정보 포함 여부
     */
    private boolean hasEpisodeFiles(JSONObject json) {
        // isNull is true both when the key is absent and when it holds JSON null.
        return !json.isNull("episode_files");
    }
}
