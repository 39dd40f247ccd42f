/*
 * Orders EpisodeFile objects by mbPerMin from smallest to largest, so after sorting, index 0 holds
 * the file with the lowest rate.
 */
package kr.co.sysavan.pinkfongtv.media;

import java.util.Comparator;

/**
 * 에피소드 파일들을 용량 기준 오름차순으로 정렬
 */
class AscendingSizeComparator implements Comparator {

    final EpisodeFileSelector selector;

    AscendingSizeComparator(EpisodeFileSelector outer) {
        this.selector = outer;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The casts accept raw Objects, so a list holding anything other than EpisodeFile throws
        // ClassCastException while sorting.
        return compareSize((EpisodeFile) lhs, (EpisodeFile) rhs);
    }

    public int compareSize(EpisodeFile lhs, EpisodeFile rhs) {
        return Double.compare(lhs.mbPerMin, rhs.mbPerMin);
    }
}
