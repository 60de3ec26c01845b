package app.api;

import app.model.DrawingData;
import i.k0.d_2;
import i.k0.l;

public interface DrawService {

    @d_2
    @l("drawseperate.php")
    i.b_2<DrawingData> getSeparateDrawing(@i.k0.b_2("id") int id);

}
