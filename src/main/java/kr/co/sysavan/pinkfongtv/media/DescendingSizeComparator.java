/*
 * Orders EpisodeFile objects by mbPerMin from largest to smallest; for example, a 3.0 file sorts
 * ahead of a 1.5 file.
 */
package kr.co.sysavan.pinkfongtv.media;

import java.util.Comparator;

/**
 * 에피소드 파일들을 용량 기준 내림차순으로 정렬
 */
class DescendingSizeComparator implements Comparator {

    final EpisodeFileSelector selector;

    DescendingSizeComparator(EpisodeFileSelector outer) {
        this.selector = outer;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSize((EpisodeFile) lhs, (EpisodeFile) rhs);
    }

    public int compareSize(EpisodeFile lhs, EpisodeFile rhs) {
        // Passing the arguments to Double.compare in swapped order reverses the ascending order
        // without negating the result.
        return Double.compare(rhs.mbPerMin, lhs.mbPerMin);
    }
}
