package com.galvetix.tweet_analysis.datafetcher;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts entries by descending value. The fetcher argument is not used.
 */
class FlwrsDataFetcher$2
  implements Comparator<Map.Entry<String, Integer>>
{
  FlwrsDataFetcher$2(FlwrsDataFetcher fetcher)
  {
  }

  public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
  {
    Integer size1 = (Integer)o1.getValue();
    Integer size2 = (Integer)o2.getValue();
    return size2.compareTo(size1);
  }
}
