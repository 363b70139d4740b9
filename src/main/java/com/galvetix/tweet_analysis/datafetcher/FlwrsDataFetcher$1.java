package com.galvetix.tweet_analysis.datafetcher;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders entries by value, highest first. Equal values compare as 0, and a null value throws.
 */
class FlwrsDataFetcher$1
  implements Comparator<Map.Entry<String, Integer>>
{
  FlwrsDataFetcher$1(FlwrsDataFetcher fetcher)
  {
  }

  public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
  {
    Integer size1 = (Integer)o1.getValue();
    Integer size2 = (Integer)o2.getValue();
    return size2.compareTo(size1);
  }
}
