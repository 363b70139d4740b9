package com.galvetix.tweet_analysis.datafetcher;

import java.util.Comparator;
import java.util.Map;

/**
 * Descending comparison on the Integer value. Ties return 0, so a stable sort keeps their order.
 */
class FlwrsDataFetcher$3
  implements Comparator<Map.Entry<String, Integer>>
{
  FlwrsDataFetcher$3(FlwrsDataFetcher fetcher)
  {
  }

  public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
  {
    Integer size1 = (Integer)o1.getValue();
    Integer size2 = (Integer)o2.getValue();
    return size2.compareTo(size1);
  }
}
