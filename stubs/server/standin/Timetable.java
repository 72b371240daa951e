/*
 * Builds an in-memory timetable from a whitespace-separated text file, where each "train" line
 * starts a train with its code, number, delay and class:rate pairs, and each following "stop" line
 * adds a stop to it. Fares are the distance between two stops times the class rate. Each class has
 * 20 seats per date, reduced by the counts recorded through sell.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The ticket server stand-in's trains, read from stubs/config/timetable.txt, and their seats sold per date. */
public class Timetable {
    /** Price column prefixes, and the remaining-ticket column of each. */
    static final String[] PRICES = {"YZ_PRICE", "RZ_PRICE", "YW_SPRICE", "YW_ZPRICE", "YW_XPRICE", "RW_SPRICE", "RW_XPRICE",
            "ZY_PRICE", "ZE_PRICE", "GR_SPRICE", "GR_XPRICE", "TZ_PRICE", "GG_PRICE", "YB_PRICE"};
    static final String[] REMAIN = {"YZ_NUM", "YZ_NUM_W", "RZ_NUM", "RZ_NUM_W", "YW_NUM", "RW_NUM", "ZY_NUM", "ZY_NUM_W",
            "ZE_NUM", "ZE_NUM_W", "GR_NUM", "TZ_NUM", "GG_NUM", "YB_NUM", "WZ_NUM"};
    /** Seat code of the client (CodeTables) to the seat class prefix. */
    static final Map<String, String> SEAT_CLASS = new HashMap<>();
    static {
        String[] pairs = {"1", "YZ", "2", "RZ", "3", "YW", "4", "RW", "M", "ZY", "O", "ZE", "6", "GR", "P", "TZ", "Q", "GG", "S", "YB"};
        for (int i = 0; i < pairs.length; i += 2) SEAT_CLASS.put(pairs[i], pairs[i + 1]);
    }
    public static final int SEATS_PER_CLASS = 20;

    public static class Stop {
        public String telecode, name, bureau, arrive, depart;
        public int day, km;
    }

    public static class Train {
        public String code, trainNo;
        public int delay;
        public final Map<String, Double> rates = new LinkedHashMap<>();
        public final List<Stop> stops = new ArrayList<>();

        public int index(String telecode) {
            for (int i = 0; i < stops.size(); i++) if (stops.get(i).telecode.equals(telecode)) return i;
            return -1;
        }

        /** Fare in jiao of a seat class between two stops, 0 where the class is not sold. */
        public int fare(String column, int from, int to) {
            Double rate = rates.get(column.substring(0, 2));
            if (rate == null) return 0;
            double extra = column.endsWith("ZPRICE") ? 1.05 : column.endsWith("XPRICE") ? 1.1 : 1.0;
            return (int) Math.round((stops.get(to).km - stops.get(from).km) * rate * extra);
        }
    }

    public final List<Train> trains = new ArrayList<>();
    /** Seats sold: date|train_no|class → count. */
    public final Map<String, Integer> sold = new HashMap<>();

    public Timetable(String file) throws Exception {
        Train train = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("train")) {
                train = new Train();
                train.code = w[1];
                train.trainNo = w[2];
                train.delay = Integer.parseInt(w[3]);
                for (int i = 4; i < w.length; i++) train.rates.put(w[i].split(":")[0], Double.parseDouble(w[i].split(":")[1]));
                trains.add(train);
            } else if (w[0].equals("stop")) {
                Stop s = new Stop();
                s.telecode = w[1]; s.name = w[2]; s.bureau = w[3]; s.arrive = w[4]; s.depart = w[5];
                s.day = Integer.parseInt(w[6]); s.km = Integer.parseInt(w[7]);
                train.stops.add(s);
            }
        }
    }

    public Train byNo(String trainNo) {
        for (Train t : trains) if (t.trainNo.equals(trainNo)) return t;
        return null;
    }

    public Train byCode(String code) {
        for (Train t : trains) if (t.code.equalsIgnoreCase(code)) return t;
        return null;
    }

    /** Seats left of a class on a date (the whole train's stock; -1 where the class is not on the train). */
    public int left(String date, Train t, String seatClass) {
        if (!t.rates.containsKey(seatClass)) return -1;
        return SEATS_PER_CLASS - sold.getOrDefault(date + "|" + t.trainNo + "|" + seatClass, 0);
    }

    public void sell(String date, Train t, String seatClass, int count) {
        sold.merge(date + "|" + t.trainNo + "|" + seatClass, count, Integer::sum);
    }
}
