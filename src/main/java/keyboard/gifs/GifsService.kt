package keyboard.gifs

import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse

import wq.p_2

import xw.f_2
import xw.t_2

interface GifsService {

    @f_2("/v1/gifs/trending")
    fun trendingGifs(
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int,
        @t_2("rating") rating: String
    ): p_2<GifResponse>

    /**
     * This takes the same limit, offset and rating as trendingGifs, plus the search text and a
     * language code.
     */
    @f_2("/v1/gifs/search")
    fun searchGifs(
        @t_2("q") query: String,
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int,
        @t_2("lang") lang: String,
        @t_2("rating") rating: String
    ): p_2<GifResponse>
}
