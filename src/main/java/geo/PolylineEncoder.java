package geo;

import com.braterel.obvivan.data.entities.Day;
import com.braterel.obvivan.data.entities.Point;
import com.braterel.obvivan.data.entities.WorkedHour;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes trip routes as Google encoded polylines (precision 1e5) and supplies the default work
 * hours for auto-classification. kind is the variant the components ask for.
 */
public final class PolylineEncoder {
    public final int kind;

    public PolylineEncoder(int kind) {
        this.kind = kind;
    }

    public static String encode(List<? extends Point> points) {
        StringBuilder result = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (Point point : points) {
            long lat = Math.round(point.getLatitude() * 1e5);
            long lng = Math.round(point.getLongitude() * 1e5);
            encodeValue(lat - lastLat, result);
            encodeValue(lng - lastLng, result);
            lastLat = lat;
            lastLng = lng;
        }
        return result.toString();
    }

    private static void encodeValue(long value, StringBuilder result) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            result.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        result.append((char) (value + 63));
    }

    /**
     * One entry per day: Monday to Friday enabled from 9:00 to 17:00, the weekend disabled with
     * the same hours. Times are milliseconds of the day, as WorkedHour stores them.
     */
    public static List<WorkedHour> defaultAutoClassificationList() {
        List<WorkedHour> list = new ArrayList<>();
        for (Day day : Day.values()) {
            list.add(new WorkedHour(day, 9 * 3600000, 17 * 3600000, day != Day.Saturday && day != Day.Sunday));
        }
        return list;
    }
}
